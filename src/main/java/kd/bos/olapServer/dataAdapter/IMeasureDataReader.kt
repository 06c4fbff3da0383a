/*
 * A reader over one named measure, whose current value may be null.
 */
package kd.bos.olapServer.dataAdapter

interface IMeasureDataReader : IReader {

    val name: String

    val current: Any?
}
