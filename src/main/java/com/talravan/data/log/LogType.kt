/*
 * Kind of a dev log entry; each entry's name is also the tag of the logs of that kind.
 */
package com.talravan.data.log

/**
 * Kind of a dev log entry; the log screen has one filter per type.
 */
enum class LogType {
    API,
    TRACKING,
}
