/*
 * Calls Paper.init before inflating the layout, whose navigation host shows the lists and the
 * detail. The companion fields are statics, so they outlive rotation and a new activity in the
 * same process.
 */
package belleria.scratch.colle.package3Mods16smk.package9Mods16smk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import belleria.scratch.colle.R
import io.paperdb.Paper

/**
 * Hosts the navigation graph of the mods list, the favorites and the detail. The companion keeps the
 * scroll offsets that the two lists save on pause.
 */
class shipmaster : AppCompatActivity() {
    companion object {
        var modsPositionMods16smk: Int = 0
        var selectedPositionMods16smk: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, since the fragments created by the layout may read the
        // favorites store straight away.
        Paper.init(this)
        setContentView(R.layout.activity_shipmaster)
    }
}
