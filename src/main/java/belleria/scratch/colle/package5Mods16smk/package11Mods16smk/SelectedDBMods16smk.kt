/*
 * Keeps the favourites list in Paper's default book under the key "mod2". Each operation reads the
 * whole list, changes it and writes it all back, with no in-memory copy kept. Matching relies on
 * the data-class equality of ModMods16smk.
 */
package belleria.scratch.colle.package5Mods16smk.package11Mods16smk

import belleria.scratch.colle.package4Mods16smk.package10Mods16smk.ModMods16smk
import io.paperdb.Paper

class SelectedDBMods16smk {
    companion object {
        fun addItemMods16smk(modMods16smk: ModMods16smk) {
            val modsMods16smk = getModsMods16smk()
            // No duplicate check is made, so equal entries can pile up.
            modsMods16smk.add(modMods16smk)
            saveModsMods16smk(modsMods16smk)
        }

        fun removeItemMods16smk(modMods16smk: ModMods16smk) {
            val modsMods16smk = getModsMods16smk()
            // Removes only the first equal entry.
            modsMods16smk.remove(modMods16smk)
            saveModsMods16smk(modsMods16smk)
        }

        fun saveModsMods16smk(modMods16smks: MutableList<ModMods16smk>) {
            Paper.book().write("mod2", modMods16smks)
        }

        fun getModsMods16smk(): MutableList<ModMods16smk> {
            // A missing key yields a new empty list.
            return Paper.book().read("mod2", mutableListOf())!!
        }

        fun checkModMods16smk(modMods16smk: ModMods16smk): Boolean {
            val modsMods16smk = getModsMods16smk()
            return modsMods16smk.contains(modMods16smk)
        }
    }
}
