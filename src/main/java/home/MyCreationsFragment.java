/*
 * Lists saved image files in a three-column grid. onCreateView sets up the RecyclerView and its
 * inner adapter. onResume reloads the shared images list through findSavedImages and switches
 * between the grid and the empty text. A tap on a cell hands the file to openImage, which passes
 * it through a FileProvider URI to a viewing app. The adapter reads the same list the fragment
 * fills, so it must be notified after each reload.
 */
package home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import res.LayoutIds;
import res.ViewIds;

/**
 * The thumbnail home's "My creations" tab: the images the editors saved (DCIM/AdLogoMaker, as
 * EditorThumbnailController.saveImage writes them), newest first, three to a row. A tap opens the
 * image in a viewer app. The list is read again on every resume, so a new save shows up on return.
 */
public class MyCreationsFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Read directly by CreationsAdapter; cleared and refilled in place so the adapter keeps
     * working on the same list instance.
     */
    private final List<File> images = new ArrayList<>();

    public MyCreationsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentMyCreations, container, false);
        recyclerView = rootView.findViewById(ViewIds.creationsList);
        emptyView = rootView.findViewById(ViewIds.creationsEmpty);
        // Three columns; onCreateViewHolder derives the cell height from the same divisor of
        // three.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new CreationsAdapter());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadImages();
    }

    /** The saved image files, newest first; none when the folder does not exist yet. */
    public static List<File> findSavedImages() {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/AdLogoMaker");
        // listFiles returns null when the folder is missing or unreadable, which the check below
        // turns into an empty list. The extension match ignores case, so IMG.PNG passes.
        File[] files = directory.listFiles((dir, name) -> {
            String lower = name.toLowerCase();
            return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        });
        List<File> list = new ArrayList<>();
        if (files != null) {
            list.addAll(Arrays.asList(files));
            // Descending by lastModified, so a file modified at time 2000 comes before one
            // modified at 1000.
            list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        return list;
    }

    private void loadImages() {
        images.clear();
        images.addAll(findSavedImages());
        // onCreateView sets the adapter before onResume runs, so this branch refreshes the grid
        // after each reload.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Exactly one of the grid and the empty text is visible; an empty or missing folder shows
        // the empty text.
        emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void openImage(File file) {
        try {
            // The authority is the package name plus .provider and must match the app's
            // FileProvider entry; a file outside its configured paths throws
            // IllegalArgumentException, caught below.
            Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            // Gives the viewer temporary read access to the content URI; without it the receiving
            // app could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Toast.makeText(getActivity(), "No app can open this image", Toast.LENGTH_SHORT).show();
        }
    }

    private class CreationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // The cell height is a third of the grid's width, so a 1080 px wide grid gives 360 px
            // cells. Before the first layout the width is 0, and 110 dp is used instead.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (110 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            int margin = (int) (4 * parent.getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An anonymous holder is enough because the cell is the ImageView itself, read back
            // from itemView in onBindViewHolder.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            File file = images.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            // Glide scoped to the view decodes off the main thread and replaces any earlier
            // request on a recycled cell.
            Glide.with(imageView).load(file).into(imageView);
            // The listener is set again on every bind, so a recycled cell opens the file it now
            // shows.
            imageView.setOnClickListener(v -> openImage(file));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
