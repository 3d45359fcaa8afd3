/*
 * Lazily builds a single instance by double-checked locking; until a call passes a non-null
 * argument every call returns null, and the creator runs only once.
 */
package com.garritec.util

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(appContext: A? = null): T? {
        val existing = instance
        if (existing != null) {
            return existing
        }

        return synchronized(this) {
            val existingLocked = instance
            if (existingLocked != null) {
                existingLocked
            } else if (appContext == null) {
                null
            } else {
                val created = creator!!(appContext)
                instance = created
                // The creator is released after its single run.
                creator = null
                created
            }
        }
    }
}
