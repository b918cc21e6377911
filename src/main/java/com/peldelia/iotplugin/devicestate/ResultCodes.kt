/*
 * Collects integer result codes as named read-only properties with no logic of their own. Being
 * val rather than const val, they are read through getters and not inlined where they are used.
 */
package com.peldelia.iotplugin.devicestate

object ResultCodes {
    val codeNone: Int = 0
    val codeOne: Int = 1
    val codeTwo: Int = 2
    val codeThree: Int = 3
    val codeMinusOne: Int = -1

    val codeFour: Int = 4
    val codeFive: Int = 5
    /**
     * Names share values: codeOne, codeOneAlt and codeOneLast are all 1, so a comparison against
     * one also matches the others. The same holds for 0, 2, 3 and 4.
     */
    val codeOneAlt: Int = 1
    val codeTwoAlt: Int = 2
    val codeThreeAlt: Int = 3
    val codeFourAlt: Int = 4
    val codeNoneK: Int = 0
    val codeOneLast: Int = 1
    val codeTwoLast: Int = 2

    val codeNoneN: Int = 0

    /**
     * From here on, each name spells its own value, e.g. code20154 is 20154.
     */
    val code7994: Int = 7994
    val code20154: Int = 20154

    val code7995: Int = 7995

    val code7996: Int = 7996

    val code7997: Int = 7997

    val code7998: Int = 7998

    val code7999: Int = 7999

    val code8000: Int = 8000

    val code8002: Int = 8002

    val code8003: Int = 8003

    val code8022: Int = 8022

    val code8023: Int = 8023

    val code20001: Int = 20001

    val code20002: Int = 20002

    val code20003: Int = 20003

    val code20004: Int = 20004

    val code20005: Int = 20005

    val code20006: Int = 20006

    val code20007: Int = 20007

    val code20008: Int = 20008

    val code20009: Int = 20009

    val code20100: Int = 20100

    val code20101: Int = 20101

    val code20102: Int = 20102

    val code20103: Int = 20103

    val code20104: Int = 20104

    val code20152: Int = 20152

    val code22000: Int = 22000

    val code22001: Int = 22001

    val code22002: Int = 22002
}
