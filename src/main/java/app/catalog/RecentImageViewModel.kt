/*
 * Reads and writes recent images through the imageDao of RecentImageDB. imagesByCategory exposes a
 * LiveData query for one category, and saveImage either inserts a new path or saves again the
 * record that already holds it.
 */
package app.catalog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalbemex.logo.create.design.dao.RecentImageDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.SliderImage

class RecentImageViewModel(private val database: RecentImageDB) : ViewModel() {
    fun imagesByCategory(category: String): LiveData<List<SliderImage>> {
        return database.imageDao.observeByCategory(category)
    }
    fun saveImage(category: String, imagePath: String) {
            // Runs on the IO dispatcher inside viewModelScope, so the DAO calls stay off the main
            // thread and the work is cancelled once the ViewModel is cleared.
            viewModelScope.launch(Dispatchers.IO) {
                val existingImage = database.imageDao.findByImagePath(imagePath)
                // The category argument is used only for a new record; a record found by path is
                // saved again with the category it already has.
                if (existingImage != null) {
                    val updateImage = existingImage.copy(imagePath = imagePath)
                    database.imageDao.save(updateImage)
                } else {
                    val newImage = SliderImage(
                        category = category,
                        imagePath = imagePath
                    )
                    database.imageDao.saveSuspend(newImage)
                }
            }
        }
    }
