/*
 * Progress state of a puzzle: still being worked on, or finished.
 */
package com.lormetor.library.data

enum class PuzzleStatus {
    IN_PROGRESS, COMPLETED
}
