/*
 * A closeable writer for one partition key that creates a dimension-key writer and a writer for
 * each named measure.
 */
package kd.bos.olapServer.dataAdapter

import java.io.Closeable

interface IPartitionWriteAdapter : Closeable {

    val partitionKey: String

    fun createDimensionKeysWriter(): IDimensionKeysWriter

    fun createMeasureDataWriter(measure: String): IMeasureDataWriter
}
