/*
 * Generic last-in-first-out stack backed by a LinkedList whose head is the top; reads and pops on
 * an empty stack return null instead of throwing.
 */
package com.velrero.blackmirror.common;

import java.util.LinkedList;

public class ObjectStack<T> {

    protected LinkedList<T> stack;

    public ObjectStack() {
        stack = new LinkedList<>();
    }

    public void add(T object) {
        push(object);
    }

    public void clear() {
        stack.clear();
    }

    public T getBottom() {
        if (!stack.isEmpty()) {
            return stack.getLast();
        }
        return null;
    }

    public int getCount() {
        return stack.size();
    }

    public T getTop() {
        if (!stack.isEmpty()) {
            return stack.getFirst();
        }
        return null;
    }

    public boolean isEmpty() {
        return stack.size() <= 0;
    }

    /**
     * A null return means either the stack was empty or a null element had been pushed.
     */
    public T pop() {
        if (!stack.isEmpty()) {
            return stack.removeFirst();
        }
        return null;
    }

    /**
     * Removes the top only if it is the very same instance (==), not merely an equal one;
     * otherwise it leaves the stack unchanged and returns null.
     */
    public T pop(T object) {
        if (!stack.isEmpty()) {
            if (stack.getFirst() == object) {
                return stack.removeFirst();
            }
        }
        return null;
    }

    public void push(T object) {
        stack.addFirst(object);
    }

    /**
     * Removes the first element that equals() matches, searching from the top down; that element
     * may sit anywhere in the stack.
     */
    public void remove(T object) {
        boolean contains = stack.contains(object);
        if (contains) {
            stack.remove(object);
        }
    }

}
