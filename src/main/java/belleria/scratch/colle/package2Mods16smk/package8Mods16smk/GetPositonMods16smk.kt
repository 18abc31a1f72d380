/*
 * Finds a mod's index by its title_defMods16smk. Every call reopens the bundled penmanship.json
 * asset and parses it fully with Gson, so nothing is cached between lookups. When titles repeat,
 * indexOfFirst returns the earliest match.
 */
package belleria.scratch.colle.package2Mods16smk.package8Mods16smk

import android.content.Context
import com.google.gson.Gson
import belleria.scratch.colle.package4Mods16smk.package10Mods16smk.ModMods16smk

object GetPositonMods16smk {
    /** The index in penmanship.json of the mod with that title, or -1 when none has it. */
    fun getPositionFromTitleMods16smk(titleMods16smk: String, contextMods16smk: Context): Int {
        val modsMods16smk: List<ModMods16smk> = contextMods16smk.assets.open("penmanship.json").reader()
            .use { Gson().fromJson(it, ModsListTypeMods16smk().type) }
        return modsMods16smk.indexOfFirst { it.title_defMods16smk == titleMods16smk }
    }
}
