/*
 * Captures the generic List<ModMods16smk> type so Gson can turn the JSON array into mod objects.
 */
package belleria.scratch.colle.package2Mods16smk.package8Mods16smk

import com.google.gson.reflect.TypeToken

import belleria.scratch.colle.package4Mods16smk.package10Mods16smk.ModMods16smk

class ModsListTypeMods16smk internal constructor() :
    TypeToken<List<ModMods16smk>>()
