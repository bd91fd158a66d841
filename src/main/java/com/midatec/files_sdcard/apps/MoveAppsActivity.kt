/*
 * Shows items in three tabs (movable, already on the SD card, phone only) when
 * MovingSupportChecker reports moving as supported; otherwise it shows a notice.
 * refreshMovingState runs at creation and after every activity result. Each load fills new lists
 * on an IO thread and sorts them by name, ignoring case. It then copies them into the shared lists
 * on Main and sets a fresh pager adapter whose tab fragments get those lists.
 */
package com.midatec.files_sdcard.apps

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.midatec.files_sdcard.R
import java.util.Collections
import java.util.Comparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.scan.StorageAccessActivity
import appmove.FileListFragment
import appmove.MovingSupportChecker
import model.FileItem
import app.ads.AdManager

class MoveAppsActivity : StorageAccessActivity() {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var loadingProgress: ProgressBar
    private lateinit var movingNotSupportTxt: TextView

    private var movableFragment: FileListFragment? = null
    private var sdcardFragment: FileListFragment? = null
    private var phoneOnlyFragment: FileListFragment? = null

    /**
     * These list objects are never reassigned; each load clears and refills them on Main before
     * handing them to fragments through setFiles.
     */
    val movableItems = ArrayList<FileItem>()
    val sdcardItems = ArrayList<FileItem>()
    val phoneOnlyItems = ArrayList<FileItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.move_apps_activity)
        val toolbar = findViewById<Toolbar>(R.id.my_awesome_toolbar)
        setSupportActionBar(toolbar)

        setupActionBar(supportActionBar!!)
        supportActionBar!!.setTitle(R.string.move_apps)

        tabLayout = findViewById(R.id.tabs)
        viewPager = findViewById(R.id.viewpager)
        loadingProgress = findViewById(R.id.loading_progress)
        movingNotSupportTxt = findViewById(R.id.moving_not_support_txt)

        val adContainerView = findViewById<FrameLayout>(R.id.adView_container)
        AdManager.loadBanner(adContainerView, adUnitId() ,this)

        refreshMovingState()
    }

    /**
     * lifecycleScope cancels this when the activity is destroyed; a cancellation during the IO
     * step stops before the shared lists or the pager are touched.
     */
    private fun loadApps() {
        lifecycleScope.launch(Dispatchers.Main) {
            loadingProgress.visibility = View.VISIBLE
            // Filling and sorting run off the main thread, in new lists: the tab fragments of an
            // earlier load read the shared lists on Main, so those change only here on Main.
            val movable = ArrayList<FileItem>()
            val sdcard = ArrayList<FileItem>()
            val phoneOnly = ArrayList<FileItem>()
            withContext(Dispatchers.IO) {
                MovingSupportChecker.fillLists(this@MoveAppsActivity, movable, sdcard, phoneOnly)
                Collections.sort(movable, NameComparator())
                Collections.sort(sdcard, NameComparator())
                Collections.sort(phoneOnly, NameComparator())
            }
            // Example: a reload that finds 2 movable items first empties the old list, however
            // long it was, and then leaves exactly those 2.
            movableItems.clear()
            sdcardItems.clear()
            phoneOnlyItems.clear()
            movableItems.addAll(movable)
            sdcardItems.addAll(sdcard)
            phoneOnlyItems.addAll(phoneOnly)

            val pagerAdapter = TabPagerAdapter(supportFragmentManager)
            viewPager.adapter = pagerAdapter

            // setupWithViewPager builds the tabs from the adapter already set, using its
            // getPageTitle values, so it must follow the assignment above.
            tabLayout.setupWithViewPager(viewPager)
            loadingProgress.visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE
        }
    }

    private fun refreshMovingState() {
        // When unsupported, loadApps is skipped, so the shared lists keep what an earlier load put
        // in them.
        if (MovingSupportChecker.isSupported()) {
            movingNotSupportTxt.visibility = View.GONE
            loadApps()
        } else {
            movingNotSupportTxt.visibility = View.VISIBLE
            loadingProgress.visibility = View.GONE
        }
    }

    /**
     * Any result, whatever its request or result code, reruns the support check and, if supported,
     * a full reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        refreshMovingState()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Home calls onBackPressed and still falls through to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * fm!! throws on null; the only caller passes supportFragmentManager.
     */
    private inner class TabPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            return 3
        }

        /**
         * Positions 0, 1 and 2 match the titles in getPageTitle. Each call builds a new
         * FileListFragment and overwrites the matching field.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    movableFragment = FileListFragment()
                    movableFragment!!.setFiles(movableItems)
                    movableFragment!!
                }
                1 -> {
                    sdcardFragment = FileListFragment()
                    sdcardFragment!!.setFiles(sdcardItems)
                    sdcardFragment!!
                }
                2 -> {
                    phoneOnlyFragment = FileListFragment()
                    phoneOnlyFragment!!.setFiles(phoneOnlyItems)
                    phoneOnlyFragment!!
                }
                else -> Fragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "Movable"
                1 -> "On sdcard"
                2 -> "On phone only"
                else -> null
            }
        }
    }

    inner class NameComparator : Comparator<FileItem> {
        override fun compare(o1: FileItem, o2: FileItem): Int {
            // ignoreCase true makes "apps" sort before "Browser", whereas a plain comparison would
            // put the uppercase B first.
            return o1.name.compareTo(o2.name, true)
        }
    }
}
