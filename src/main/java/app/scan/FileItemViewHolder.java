/*
 * Keeps the row's generated binding on the ViewHolder, whose itemView is the binding's root, so
 * binds and click listeners reach the child views directly.
 */
package app.scan;

import androidx.recyclerview.widget.RecyclerView;

import com.midatec.files_sdcard.databinding.FileItemBinding;

public final class FileItemViewHolder extends RecyclerView.ViewHolder {
    public final FileItemBinding binding;

    public FileItemViewHolder(FileItemBinding fileItemBinding) {
        super(fileItemBinding.root);
        this.binding = fileItemBinding;
    }
}
