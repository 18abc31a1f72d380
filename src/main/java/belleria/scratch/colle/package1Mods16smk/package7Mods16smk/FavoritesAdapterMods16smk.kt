/*
 * Binds a mutable list of mods into recycler rows that show a title, a description and an image
 * from the assets' watercourse folder. Each row has a toggle button backed by SelectedDBMods16smk.
 * Tapping a row turns the mod's title back into an index through GetPositonMods16smk and navigates
 * to the detail screen with that index. Unselecting a mod clears it from SelectedDBMods16smk and
 * also removes it from this adapter's own list, so the store and the visible rows change together.
 */
package belleria.scratch.colle.package1Mods16smk.package7Mods16smk

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import belleria.scratch.colle.R
import belleria.scratch.colle.package2Mods16smk.package8Mods16smk.GetPositonMods16smk
import belleria.scratch.colle.package4Mods16smk.package10Mods16smk.ModMods16smk
import belleria.scratch.colle.package5Mods16smk.package11Mods16smk.SelectedDBMods16smk

import java.io.IOException

/**
 * The adapter removes entries from modsListMods16smk itself, so the list object the caller passed
 * in shrinks as well.
 */
open class FavoritesAdapterMods16smk(
    var contextMods16smk: Context,
    var modsListMods16smk: MutableList<ModMods16smk>,
    val navControllerMods16smk: NavController
) : RecyclerView.Adapter<FavoritesAdapterMods16smk.FavoritesEnViewHolderMods16smk>() {

    class FavoritesEnViewHolderMods16smk(itemViewMods16smk: View) : RecyclerView.ViewHolder(itemViewMods16smk) {
        var imgModMods16smk: ImageView
        var txtTitleMods16smk: TextView
        var txtDescMods16smk: TextView
        var btnAddMods16smk: ImageView

        init {
            imgModMods16smk = itemViewMods16smk.findViewById(R.id.img_mods16smk)
            txtTitleMods16smk = itemViewMods16smk.findViewById(R.id.txtTitle_mods16smk)
            txtDescMods16smk = itemViewMods16smk.findViewById(R.id.txtDesc_mods16smk)
            btnAddMods16smk = itemViewMods16smk.findViewById(R.id.imgAdd_mods16smk)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesEnViewHolderMods16smk {
        val viewMods16smk =
            LayoutInflater.from(contextMods16smk).inflate(R.layout.mod_cell_mods16smk, parent, false)
        return FavoritesEnViewHolderMods16smk(viewMods16smk)
    }

    override fun onBindViewHolder(holderMods16smk: FavoritesEnViewHolderMods16smk, positionMods16smk: Int) {
        // The selected icon is set only when the mod is stored, and nothing resets it otherwise.
        // With recycling turned off, every holder starts from the layout's default icon, so a
        // reused holder cannot keep another row's selected icon.
        holderMods16smk.setIsRecyclable(false)
        val modMods16smk = modsListMods16smk[positionMods16smk]
        holderMods16smk.txtTitleMods16smk.text = modsListMods16smk[positionMods16smk].title_defMods16smk
        holderMods16smk.txtDescMods16smk.text = modsListMods16smk[positionMods16smk].desc_defMods16smk
        if (SelectedDBMods16smk.checkModMods16smk(modMods16smk))
            holderMods16smk.btnAddMods16smk.setImageResource(R.drawable.ic_add_selected_mods16smk)
        try {
            // The stored image name is appended to "watercourse/". A missing file raises an
            // IOException, which is swallowed, so the ImageView keeps whatever the layout gave it.
            val streamMods16smk = contextMods16smk.assets.open("watercourse/" + modsListMods16smk[positionMods16smk].imagesMods16smk)
            val drawableMods16smk: Drawable? = streamMods16smk.use { Drawable.createFromStream(it, null) }
            holderMods16smk.imgModMods16smk.setImageDrawable(drawableMods16smk)
        }
        catch (ex: IOException) {
        }
        holderMods16smk.itemView.setOnClickListener {
            // Пример передачи индекса выбранного объекта
            val positionExtra = GetPositonMods16smk.getPositionFromTitleMods16smk(modsListMods16smk[positionMods16smk].title_defMods16smk, contextMods16smk)
            val bundle = bundleOf("position" to positionExtra)

            // Переходим к DetailFragment
            try {
                // navigate throws if this action is not reachable from the current destination,
                // and the catch makes such a tap do nothing.
                navControllerMods16smk.navigate(R.id.action_secondFragment_to_detailFragment, bundle)
            } catch (e: Exception) {
                // Ошибка навигации
            }
        }
        holderMods16smk.btnAddMods16smk.setOnClickListener {
            if (SelectedDBMods16smk.checkModMods16smk(modsListMods16smk[positionMods16smk])) {
                SelectedDBMods16smk.removeItemMods16smk(modsListMods16smk[positionMods16smk])
                holderMods16smk.btnAddMods16smk.setImageResource(R.drawable.ic_add_mods16smk)
                // The removal triggers a full rebind, which refreshes the positionMods16smk values
                // captured by every row's click listeners.
                removeItemMods16smk(positionMods16smk)
            } else {
                SelectedDBMods16smk.addItemMods16smk(modsListMods16smk[positionMods16smk])
                holderMods16smk.btnAddMods16smk.setImageResource(R.drawable.ic_add_selected_mods16smk)
            }
        }
    }


    open fun removeItemMods16smk(indexMods16smk: Int) {
        // remove by value drops the first element equal to the one at the index, so with equal
        // duplicates an earlier entry goes. notifyDataSetChanged then rebinds every row.
        modsListMods16smk.remove(modsListMods16smk[indexMods16smk])
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return modsListMods16smk.size
    }
}
