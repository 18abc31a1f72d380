/*
 * Each time the view is built it parses the whole bundled JSON list again and picks one entry by
 * the index passed in the arguments. It fills the two text views from that entry and hosts an
 * image child fragment for the same index.
 */
package belleria.scratch.colle.package1Mods16smk.package7Mods16smk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import belleria.scratch.colle.R
import belleria.scratch.colle.package2Mods16smk.package8Mods16smk.ModsListTypeMods16smk
import belleria.scratch.colle.package4Mods16smk.package10Mods16smk.ImageFragmentMods16smk
import belleria.scratch.colle.package4Mods16smk.package10Mods16smk.ModMods16smk

/**
 * Must equal the key FavoritesAdapterMods16smk puts into the navigation bundle, or getInt below
 * finds nothing and falls back to 0.
 */
private const val POSITIONMods16smk = "position" // Ключ для передачи данных

/**
 * Shows the mod at the "position" argument, an index into penmanship.json: its title, its description
 * and, through ImageFragmentMods16smk, its image.
 */
class DetailFragmentMods16smk : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, containerMods16smk: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_mods16smk, containerMods16smk, false)
    }

    override fun onViewCreated(viewMods16smk: View, savedInstanceState: Bundle?) {
        super.onViewCreated(viewMods16smk, savedInstanceState)
        // requireArguments throws if no bundle was passed, and an index outside the parsed list
        // throws when the entries are read below.
        val positionMods16smk = requireArguments().getInt(POSITIONMods16smk)
        // use closes the reader even when parsing fails, and the type token makes Gson build
        // ModMods16smk objects instead of generic maps.
        val modsMods16smk: List<ModMods16smk> = requireContext().assets.open("penmanship.json").reader()
            .use { Gson().fromJson(it, ModsListTypeMods16smk().type) }
        viewMods16smk.findViewById<TextView>(R.id.txtTitle_mods16smk).text = modsMods16smk[positionMods16smk].title_defMods16smk
        viewMods16smk.findViewById<TextView>(R.id.txtDesc_mods16smk).text = modsMods16smk[positionMods16smk].desc_defMods16smk
        // replace removes whatever fragment already sits in the container, so a rebuilt view does
        // not stack a second image fragment on top of the first.
        childFragmentManager.beginTransaction()
            .replace(R.id.imageContainer_mods16smk, ImageFragmentMods16smk(positionMods16smk, positionMods16smk))
            .commit()
    }
}
