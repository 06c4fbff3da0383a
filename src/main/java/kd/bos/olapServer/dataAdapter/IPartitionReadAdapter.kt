/*
 * A reader for one partition key that creates a dimension-key reader and an iterator of measure
 * readers.
 */
package kd.bos.olapServer.dataAdapter

import java.util.Iterator

interface IPartitionReadAdapter {

    val partitionKey: String

    fun createDimensionKeysReader(): IDimensionKeysReader

    fun createMeasureDataReaders(): Iterator<IMeasureDataReader>
}
