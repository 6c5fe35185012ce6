/*
 * Contract for turning a raw response string into a typed result.
 */
package com.cynoto.domain.mapper;

public interface ApiStringMapper<T> {
    T transform(String trans_data);
}
