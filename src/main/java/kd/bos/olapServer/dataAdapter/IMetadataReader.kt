/*
 * A reader of metadata entries, each made of an object id, a field id and a nullable value.
 */
package kd.bos.olapServer.dataAdapter

interface IMetadataReader : IReader {

    val objectId: Int

    val fieldId: Int

    val value: Any?
}
