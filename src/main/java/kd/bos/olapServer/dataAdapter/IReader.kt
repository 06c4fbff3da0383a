/*
 * The base reader contract: next() returns a Boolean, and type names the format being read.
 */
package kd.bos.olapServer.dataAdapter

import java.io.Closeable

interface IReader : Closeable {
    operator fun next(): Boolean

    /**
     * @return 与读取格式对应的类型
     */
    val type: String
}
