/*
 * A situation label paired with a count that starts at zero.
 */
package com.lorverel.task

class TaskStatBean {
    var situation: String? = null
    var count = 0
}
