/*
 * Declares the data access contract for recent slider images: a live list per category, a lookup
 * by image path, and blocking and coroutine saves.
 */
package app.data.recent;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import model.SliderImage;

public interface RecentImageDao {

    LiveData<List<SliderImage>> observeByCategory(String category);

    SliderImage findByImagePath(String imagePath);

    void save(model.SliderImage image);

    Object saveSuspend(model.SliderImage image, Continuation<? super Unit> continuation);
}
