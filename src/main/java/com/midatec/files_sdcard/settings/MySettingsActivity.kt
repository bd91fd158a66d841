/*
 * Builds the settings screen. It runs the base storage-access activity's setup first, then
 * inflates the layout and installs the toolbar as the action bar. It then wires two rows, each
 * opening another screen through AdUtils.startActivityOfClass.
 */
package com.midatec.files_sdcard.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import ads.util.AdUtils
import app.scan.StorageAccessActivity
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.activity.OurAppsActivity
import com.midatec.files_sdcard.apps.MoveAppsActivity

/** Settings: where Move apps and About open from. */
class MySettingsActivity : StorageAccessActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.my_settings_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.my_awesome_toolbar))
        // This runs after setSupportActionBar, so supportActionBar here is the toolbar that was
        // just installed.
        setupActionBar(supportActionBar!!)
        supportActionBar!!.setTitle(R.string.settings)

        findViewById<View>(R.id.move_apps_entry).setOnClickListener {
            AdUtils.startActivityOfClass(this, MoveAppsActivity::class.java)
        }
        findViewById<View>(R.id.about_entry).setOnClickListener {
            AdUtils.startActivityOfClass(this, OurAppsActivity::class.java)
        }
    }
}
