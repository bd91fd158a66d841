package app.scan;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.FileItemBinding;

import recycler.ViewKey;

/**
 * Keeps the row's view binding. Its root layout becomes the holder's item view.
 */
public final class FileItemViewHolder extends ViewKey {
    public final FileItemBinding binding;

    public FileItemViewHolder(FileItemBinding fileItemBinding) {
        super((ConstraintLayout) fileItemBinding.root);
        this.binding = fileItemBinding;
    }
}
