/*
 * Builds its list in code as a RecyclerView whose adapter reads the files field on each bind. Each
 * row loads the app's icon by package name through Picasso. A tap opens the system app details
 * screen, started from the host activity with request code 1.
 */
package appmove

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midatec.files_sdcard.R
import com.squareup.picasso.Picasso
import model.FileItem

/** One tab of the Move apps screen: the apps of one list, with icon and name. */
class FileListFragment : Fragment() {
    /**
     * Starts empty, and setFiles only swaps the reference. The adapter is never notified, so a
     * call made after onCreateView shows only when the rows rebind.
     */
    private var files: List<FileItem> = ArrayList()

    fun setFiles(files: List<FileItem>) {
        this.files = files
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = AppAdapter()
        return list
    }

    private inner class AppAdapter : RecyclerView.Adapter<AppHolder>() {
        override fun getItemCount() = files.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AppHolder(layoutInflater.inflate(R.layout.app_list_item, parent, false))

        override fun onBindViewHolder(holder: AppHolder, position: Int) {
            val item = files[position]
            holder.name.text = item.name
            // item.path holds the package name here, the same value the details intent uses; the
            // placeholder stays until the icon loads, or stays if loading fails.
            Picasso.get().load("app-icon:" + item.path).placeholder(R.drawable.placeholder_apk).into(holder.icon)
            // Started from the activity, so MoveAppsActivity.onActivityResult reloads the lists.
            holder.itemView.setOnClickListener {
                requireActivity().startActivityForResult(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + item.path)), 1
                )
            }
        }
    }

    /**
     * Row views are looked up once per holder, not on each bind.
     */
    private class AppHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.app_icon)
        val name: TextView = view.findViewById(R.id.app_name)
    }
}
