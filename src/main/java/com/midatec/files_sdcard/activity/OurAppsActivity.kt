/*
 * Shows an about screen under a toolbar. An ad-free label is shown only when AdFreeChecker reports
 * the app as ad-free. An underlined text opens the more-apps destination through AnalyticsHelper,
 * and the home button finishes the activity.
 */
package com.midatec.files_sdcard.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import com.midatec.files_sdcard.R
import app.scan.StorageAccessActivity
import utils.AdFreeChecker
import helpers.AnalyticsHelper

class OurAppsActivity : StorageAccessActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.our_apps_activity)
        val toolbar = findViewById<Toolbar>(R.id.my_awesome_toolbar)
        setSupportActionBar(toolbar)

        // The !! relies on setSupportActionBar having run just above, which makes supportActionBar
        // non-null here.
        setupActionBar(supportActionBar!!)
        supportActionBar?.apply {
            title = getString(R.string.about)
        }

        val version = findViewById<TextView>(R.id.adfree_version)
        version.visibility = if (AdFreeChecker.isAdFree(this)) View.VISIBLE else View.GONE

        val moreApps = findViewById<TextView>(R.id.more_apps_text)
        // HtmlCompat turns the <u> markup into an underline span, so the plain text reads like a
        // link.
        moreApps.text = HtmlCompat.fromHtml("<u>More apps from Example Studio</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        moreApps.setOnClickListener{v ->  onMoreAppsClicked(this, v)}
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> finish()
        }
        // Returns true for every item, so no selection ever reaches the superclass handling.
        return true
    }

    companion object {
        private fun onMoreAppsClicked(activity: OurAppsActivity, v: View) {
            AnalyticsHelper.openMoreApps(activity)
        }
    }
}
