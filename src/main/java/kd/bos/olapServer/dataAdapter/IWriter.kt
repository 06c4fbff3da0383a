/*
 * The base writer contract, which combines flush and close; type names the format being written.
 */
package kd.bos.olapServer.dataAdapter

import java.io.Closeable
import java.io.Flushable

interface IWriter : Flushable, Closeable {
    /**
     * @return 与写入格式对应的类型
     */
    val type: String
}
