/*
 * Robolectric tests that drive shipmaster through its real layout. Helpers find the RecyclerView,
 * its laid-out rows and the current nav destination. Every tap idles the main looper, so
 * navigation and adapter updates have finished before the asserts run. stored() reads the
 * favorites store directly, so each test can check the screen and the store separately. Within one
 * test, the stored favorites and the companion offsets carry over into later activities.
 * favoritesSurviveANewActivity and the scroll test depend on that.
 */
package belleria.scratch.colle

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import belleria.scratch.colle.package3Mods16smk.package9Mods16smk.shipmaster
import belleria.scratch.colle.package5Mods16smk.package11Mods16smk.SelectedDBMods16smk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModsTest {
    @Before
    fun atTheTop() {
        // The offsets are companion statics, so without this reset a scroll saved in one test
        // would be restored in the next.
        shipmaster.modsPositionMods16smk = 0
        shipmaster.selectedPositionMods16smk = 0
    }

    private fun shipmaster() = Robolectric.buildActivity(shipmaster::class.java).setup().get()

    private fun shipmaster.list() = findViewById<RecyclerView>(R.id.recyclerView_mods16smk)
    /**
     * The !! fails the test when the row at that index is not laid out, so the index must point to
     * a row that is on screen.
     */
    private fun shipmaster.row(index: Int) = list().findViewHolderForAdapterPosition(index)!!.itemView
    /**
     * Reads only the attached children, meaning the rows laid out on screen. With 6 items,
     * listShowsEveryMod sees just 4 titles.
     */
    private fun shipmaster.titles() = (0 until list().childCount).map { list().getChildAt(it).text(R.id.txtTitle_mods16smk) }
    private fun shipmaster.screen() = findNavController(R.id.nav_host_mods16smk).currentDestination!!.id
    private fun shipmaster.tap(view: View) {
        view.performClick()
        // Navigation and adapter updates are posted to the main looper. Idling it makes them run
        // before the next assert.
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun shipmaster.tapAdd(index: Int) = tap(row(index).findViewById(R.id.imgAdd_mods16smk))
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * createdFromResId is the resource the drawable was loaded from, which lets the tests compare
     * the add icon against R.drawable ids.
     */
    private fun View.icon() = shadowOf(findViewById<ImageView>(R.id.imgAdd_mods16smk).drawable).createdFromResId
    private fun stored() = SelectedDBMods16smk.getModsMods16smk().map { it.title_defMods16smk }

    /** The detail on screen: its title and description, once its image has come. */
    private fun shipmaster.detail(): List<String> {
        val image = findViewById<ImageView>(R.id.imgModFragment_mods16smk)
        // Polls for up to 2 seconds. If the image still has not arrived, the assertNotNull below
        // fails the test.
        idleUntil(2_000) { image.drawable != null }
        assertNotNull(image.drawable)
        return listOf(window.decorView.text(R.id.txtTitle_mods16smk), window.decorView.text(R.id.txtDesc_mods16smk))
    }

    @Test
    fun listShowsEveryMod() {
        val activity = shipmaster()
        // itemCount counts all six mods, including the rows below the screen that titles() does
        // not see.
        assertEquals(6, activity.list().adapter!!.itemCount)
        assertEquals(listOf("Stone Castle", "River Boats", "Deep Forest", "Gold Tools"), activity.titles())
        val row = activity.row(0)
        assertEquals("A walled castle with towers and a moat.", row.text(R.id.txtDesc_mods16smk))
        assertNotNull(row.findViewById<ImageView>(R.id.img_mods16smk).drawable)
        assertEquals(R.drawable.ic_add_mods16smk, row.icon())
    }

    @Test
    fun addAndUnAddOnTheListKeepTheRow() {
        val activity = shipmaster()
        activity.tapAdd(1)
        assertEquals(listOf("River Boats"), stored())
        // The icon of the same row switches to the selected one. The list is not rebuilt.
        assertEquals(R.drawable.ic_add_selected_mods16smk, activity.row(1).icon())
        activity.tapAdd(1)
        assertEquals(emptyList<String>(), stored())
        // A second tap removes the mod from the store. HomeAdapter's empty removeItemMods16smk
        // keeps the row, so the count stays at 6.
        assertEquals(R.drawable.ic_add_mods16smk, activity.row(1).icon())
        assertEquals("River Boats", activity.row(1).text(R.id.txtTitle_mods16smk))
        assertEquals(6, activity.list().adapter!!.itemCount)
    }

    @Test
    fun rowOpensItsDetailThatSurvivesRotation() {
        val controller = Robolectric.buildActivity(shipmaster::class.java).setup()
        val activity = controller.get()
        activity.tap(activity.row(2))
        assertEquals(R.id.detailFragment, activity.screen())
        val deepForest = listOf("Deep Forest", "Tall trees, mushrooms and hidden paths.")
        assertEquals(deepForest, activity.detail())
        // recreate destroys and rebuilds the activity. The detail has to come back with the same
        // mod from the saved state.
        controller.recreate()
        assertEquals(deepForest, controller.get().detail())
    }

    @Test
    fun favoritesListUnAddAndOpenTheirDetail() {
        val activity = shipmaster()
        activity.tapAdd(0)
        activity.tapAdd(3)
        // Opens the favorites screen, secondFragment, which lists only the two stored mods.
        activity.tap(activity.findViewById(R.id.txtFavorites_mods16smk))
        assertEquals(R.id.secondFragment, activity.screen())
        assertEquals(listOf("Stone Castle", "Gold Tools"), activity.titles())
        assertEquals(R.drawable.ic_add_selected_mods16smk, activity.row(0).icon())

        // Unlike on the full list, un-adding here drops the row from the screen as well as from
        // the store.
        activity.tapAdd(0)
        assertEquals(listOf("Gold Tools"), activity.titles())
        assertEquals(listOf("Gold Tools"), stored())

        // Row 0 now holds Gold Tools, which is index 3 in penmanship.json. The detail shows Gold
        // Tools, not Stone Castle at index 0, so the tap opens the detail of the tapped mod rather
        // than the mod at the favorites index.
        activity.tap(activity.row(0))
        assertEquals(R.id.detailFragment, activity.screen())
        assertEquals("Gold Tools", activity.detail()[0])
    }

    @Test
    fun favoritesSurviveANewActivity() {
        val first = shipmaster()
        first.tapAdd(2)
        // A second activity in the same test reads the favorite stored by the first.
        val again = shipmaster()
        assertEquals(R.drawable.ic_add_selected_mods16smk, again.row(2).icon())
        again.tap(again.findViewById(R.id.txtFavorites_mods16smk))
        assertEquals(listOf("Deep Forest"), again.titles())
    }

    @Test
    fun listsScrollBackAfterLeavingAndRotation() {
        val controller = Robolectric.buildActivity(shipmaster::class.java).setup()
        val activity = controller.get()
        (0..3).forEach { activity.tapAdd(it) }
        activity.list().scrollBy(0, 150)
        activity.tap(activity.findViewById(R.id.txtFavorites_mods16smk))
        activity.tap(activity.findViewById(R.id.txtMods_mods16smk))
        assertEquals(R.id.firstFragment, activity.screen())
        // The 150 scrolled before leaving was saved on pause and reapplied when the list returned.
        assertEquals(150, activity.list().computeVerticalScrollOffset())

        activity.tap(activity.findViewById(R.id.txtFavorites_mods16smk))
        activity.list().scrollBy(0, 3)
        controller.recreate()
        // Lets the posted restore run before the offset is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, controller.get().list().computeVerticalScrollOffset())
    }
}
