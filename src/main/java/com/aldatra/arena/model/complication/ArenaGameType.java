/*
 * Enumerates three arena game types: multiplication table, input math and true/false.
 */
package com.aldatra.arena.model.complication;

public enum ArenaGameType {
    MULTIPLICATION_TABLE,
    INPUT_MATH,
    TRUE_FALSE
}
