/*
 * Reads and writes template image records through the jobDao of RecentImageDB.
 * observeImageForCategory logs the category and returns a LiveData query. saveImage either saves
 * again the record that already holds the path or inserts a new one, then reports the outcome to a
 * SaveCallback.
 */
package app.catalog

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalbemex.logo.create.design.dao.RecentImageDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import callbacks.SaveCallback
import model.ListImage

class TempsViewModel(
    private val database: RecentImageDB,
) : ViewModel() {
    fun observeImageForCategory(category: String): LiveData<List<ListImage>> {
        Log.d(
            "CheckTempsCategory",
            "Executing query for category: $category"
        )
        return database.jobDao.observeByCategory(category)
    }

    /**
     * The category and id arguments are used only when no record holds imagePath yet; an existing
     * record is saved again with its stored fields.
     */
    fun saveImage(
        category: String,
        id: Int,
        imagePath: String,
        callback: SaveCallback
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val existingImage = database.jobDao.findByImagePath(imagePath)
                if (existingImage != null) {
                    val updateImage = existingImage.copy(imagePath = imagePath)
                    database.jobDao.save(updateImage)
                    Log.e("CheckTempsCategory", "onCreate: if (existingImage != null)")
                } else {
                    val newImage = ListImage(
                        category = category,
                        tempId = id,
                        imagePath = imagePath
                    )
                    database.jobDao.saveSuspend(newImage)
                    Log.e("CheckTempsCategory", "onCreate: else (existingImage != null)")
                }
                // The callback runs in a new coroutine on the IO dispatcher, not on the main
                // thread, so a caller that touches views from onSuccess or onFailure must switch
                // threads itself.
                viewModelScope.launch(Dispatchers.IO) {
                    callback.onSuccess()
                }
            } catch (e: Exception) {
                viewModelScope.launch(Dispatchers.IO) {
                    callback.onFailure(e)
                }
            }
        }
    }


}
