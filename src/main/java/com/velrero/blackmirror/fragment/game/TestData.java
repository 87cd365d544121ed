/*
 * Fixed payload with Message "TestData" and Result true, nested inside TestEvent.
 */
package com.velrero.blackmirror.fragment.game;

class TestData {
    public TestData() {
        Message = "TestData";
        Result = true;
    }

    public String Message;
    public Boolean Result;
}
