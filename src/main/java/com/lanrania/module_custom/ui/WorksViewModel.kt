/*
 * Builds a mixed, newest-first works list from the puzzle and pixel-art stores and exposes it with
 * a loading flag and a type filter. On creation it collects both stores' streams together with the
 * filter, so a change in either store or a setFilter call rebuilds the list. loadData builds the
 * same list once from one-time reads. The delete calls change only the stores and never edit the
 * list directly.
 */
package com.lanrania.module_custom.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lormetor.library.data.AppDatabase
import com.lormetor.library.data.PixelArtRepository
import com.lormetor.library.data.PuzzleRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class WorksViewModel(app: Application) : AndroidViewModel(app) {
    private val db = AppDatabase.getInstance(app)
    private val puzzleRepo = PuzzleRepository(db.savedPuzzleDao(), db.placementEventDao())
    private val artRepo = PixelArtRepository(db.savedPixelArtDao())

    private val _displayItems = MutableStateFlow<List<WorksItem>>(emptyList())
    val displayItems: StateFlow<List<WorksItem>> = _displayItems

    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading

    private val _filter = MutableStateFlow(WorksFilter.ALL)
    val filter: StateFlow<WorksFilter> = _filter

    init {
        viewModelScope.launch {
            // combine emits only after all three flows have produced a value. The first combined
            // value clears the loading flag, and each later value rebuilds the list from the
            // latest inputs.
            combine(puzzleRepo.observeAll(), artRepo.observeAll(), _filter) { puzzles, arts, f ->
                _loading.value = false
                val items = puzzles.map { WorksItem.Puzzle(it) } +
                        arts.map { WorksItem.Art(it) }
                // The sort is stable, so items with equal updatedAt keep puzzles ahead of arts; a
                // puzzle at 5 and an art at 9 give the art first.
                val sorted = items.sortedByDescending { it.updatedAt }
                when (f) {
                    WorksFilter.ALL -> sorted
                    WorksFilter.PUZZLE -> sorted.filterIsInstance<WorksItem.Puzzle>()
                    WorksFilter.PIXEL_ART -> sorted.filterIsInstance<WorksItem.Art>()
                }
            }.collect { _displayItems.value = it }
        }
    }

    /** 一次性重新读取全部作品，按当前筛选条件刷新列表。 */
    fun loadData() {
        viewModelScope.launch {
            _loading.value = true
            val puzzles = puzzleRepo.getAll().map { WorksItem.Puzzle(it) }
            val arts = artRepo.getAll().map { WorksItem.Art(it) }
            val sorted = (puzzles + arts).sortedByDescending { it.updatedAt }
            // The next list built in init can replace this value, since both write the same state.
            _displayItems.value = when (_filter.value) {
                WorksFilter.ALL -> sorted
                WorksFilter.PUZZLE -> sorted.filterIsInstance<WorksItem.Puzzle>()
                WorksFilter.PIXEL_ART -> sorted.filterIsInstance<WorksItem.Art>()
            }
            _loading.value = false
        }
    }

    fun setFilter(f: WorksFilter) { _filter.value = f }

    fun deletePuzzle(id: Long) {
        viewModelScope.launch { puzzleRepo.deletePuzzle(id) }
    }

    fun deleteArt(id: Long) {
        viewModelScope.launch { artRepo.delete(id) }
    }

    /**
     * Both counts come from the displayed list, so under the PUZZLE filter artCount returns 0.
     */
    fun puzzleCount(): Int = _displayItems.value.filterIsInstance<WorksItem.Puzzle>().size
    fun artCount(): Int = _displayItems.value.filterIsInstance<WorksItem.Art>().size
}
