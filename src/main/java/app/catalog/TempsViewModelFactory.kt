/*
 * Builds TempsViewModel with the given RecentImageDB for ViewModelProvider, and throws
 * IllegalArgumentException for any other requested class.
 */
package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalbemex.logo.create.design.dao.RecentImageDB

class TempsViewModelFactory(
    private val database: RecentImageDB
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TempsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TempsViewModel(database) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
