package com.cynoto.support.adapter.superadapter.internal;

import java.util.List;

/**
 * remove(int) and remove(T) are overloads. With T as Integer, passing a plain int selects
 * remove(int index), so box the value to remove by object.
 */
public interface CRUD<T> {
     /** Adds the object at the end of the list. */
     void add(T object);

     /** Addes all the objects at the end of the list. */
     void addAll(List<T> datas);

     /** Replace all the objects present in the list. */
     void replaceAll(List<T> datas);

     /** Inserts the object at the specified index in the list. */
     void insert(int index, T object);

     /** Removes the object at the given index from the list. */
     void remove(int index);

     /** Removes the first occurrence of the given object from the list. */
     void remove(T object);

     /** Removes all elements from the list. */
     void clear();

     /** Replaces the element at the specified index by the new object. */
     void set(int index, T object);

     /**
      * * Replaces the element at the specified old object by the new object.
      *
      * @param oldObj The old object need to replace.
      * @param newObj The new object.
      */
     void set(T oldObj, T newObj);

     /** Returns true if this object is in the list of the data. */
     boolean contains(T object);
}
