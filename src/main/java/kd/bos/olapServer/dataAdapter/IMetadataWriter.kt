/*
 * A writer of metadata entries, given as object id, field id and nullable value.
 */
package kd.bos.olapServer.dataAdapter

interface IMetadataWriter : IWriter {

    fun write(objectId: Int, fieldId: Int, value: Any?)
}
