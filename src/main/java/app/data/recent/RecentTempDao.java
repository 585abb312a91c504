/*
 * Declares access to recent temp images of type ListImage: a live list per category, a path
 * lookup, and blocking and suspending saves.
 */
package app.data.recent;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import model.ListImage;

public interface RecentTempDao {

    LiveData<List<ListImage>> observeByCategory(String category);

    ListImage findByImagePath(String imagePath);

    void save(ListImage image);

    Object saveSuspend(ListImage image, Continuation<? super Unit> continuation);
}
