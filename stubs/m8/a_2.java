/*
 * Stand-in, under the name the providers cast to, for the serializer type of kotlinx.serialization.
 * It adds nothing: decoding is done by the served library through KSerializer.
 */
package m8;

import kotlinx.serialization.KSerializer;

public interface a_2<T> extends KSerializer<T> {
}
