/*
 * Shows the full mod list with the favorites adapter's cells and binding, and changes only two
 * things. After the parent binds a row, a tap on that row navigates to the detail with the row's
 * index passed as "position". Removal does nothing, so un-adding a mod here only changes its icon
 * and leaves its row in place.
 */
package belleria.scratch.colle.package3Mods16smk.package9Mods16smk

import android.content.Context
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import belleria.scratch.colle.R
import belleria.scratch.colle.package1Mods16smk.package7Mods16smk.FavoritesAdapterMods16smk
import belleria.scratch.colle.package4Mods16smk.package10Mods16smk.ModMods16smk

/**
 * Shows every mod of penmanship.json, in its order, on the same cells as the favorites.
 */
class HomeAdapterMods16smk(
    contextMods16smk: Context,
    modsListMods16smk: List<ModMods16smk>,
    navControllerMods16smk: NavController
) : FavoritesAdapterMods16smk(contextMods16smk, modsListMods16smk.toMutableList(), navControllerMods16smk) {

    override fun onBindViewHolder(holderMods16smk: FavoritesEnViewHolderMods16smk, positionMods16smk: Int) {
        // The parent binds first, so the click listener set below is the one the row keeps.
        super.onBindViewHolder(holderMods16smk, positionMods16smk)
        // The row's index here is its index in penmanship.json.
        holderMods16smk.itemView.setOnClickListener {
            // positionMods16smk is captured when the row is bound. No row is ever removed from
            // this list, so the captured index stays correct for that row.
            navControllerMods16smk.navigate(R.id.action_firstFragment_to_detailFragment, bundleOf("position" to positionMods16smk))
        }
    }

    /** Un-adding keeps the row, since this list shows every mod. */
    override fun removeItemMods16smk(indexMods16smk: Int) {
    }
}
