/*
 * A reader whose current value is the IntArray of dimension keys at its position.
 */
package kd.bos.olapServer.dataAdapter

interface IDimensionKeysReader : IReader {

    val current: IntArray
}
