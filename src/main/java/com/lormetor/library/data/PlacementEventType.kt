/*
 * Kind of placement event: a bead put on a cell or removed.
 */
package com.lormetor.library.data

enum class PlacementEventType {
    PLACE, ERASE
}
