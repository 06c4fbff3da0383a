/*
 * Hides the differences between JDK 8 and JDK 17 for the script engine, file mapping,
 * direct-memory alignment, and creating or releasing direct buffers. The companion reads the
 * java.version system property and returns one of two singleton implementations. Callers obtain
 * the adapter through createJdkVersionAdapter rather than naming an implementation.
 */
package kd.bos.olapServer.jdkAdapter

import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

import javax.script.ScriptEngine

/** 该对象用于处理Jdk各版本差异问题 */
interface IJdkVersionAdapter {

    fun getJsScriptEngine(): ScriptEngine

    fun mapFile(fileChannel: FileChannel, mode: Int, off: Long, capacity: Long): Long

    fun isDirectMemoryPageAligned(): Boolean

    fun closeDirectBuffer(buffer: MappedByteBuffer)

    fun createNioByteBuffer(address: Long, capacity: Int): ByteBuffer

    companion object {
        private val isJDK8: Boolean = System.getProperty("java.version").startsWith("1.8")

        fun isJDK8(): Boolean {
            return isJDK8
        }

        fun createJdkVersionAdapter(): IJdkVersionAdapter {
            val jdkVersion = System.getProperty("java.version")!!
            // A version such as "1.8.0_292" gives Jdk8Adapter and "17.0.2" gives Jdk17Adapter,
            // while "11.0.1" or "21" throws.
            return if (jdkVersion.startsWith("1.8")) {
                Jdk8Adapter
            } else if (jdkVersion.startsWith("17")) {
                Jdk17Adapter
            } else {
                throw RuntimeException("not supported jdk version $jdkVersion")
            }
        }
    }
}
