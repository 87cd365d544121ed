/*
 * Event that pairs a name string with a TestData payload.
 */
package com.velrero.blackmirror.fragment.game;

class TestEvent {
    public TestEvent() {
        Message = "TestName";
        Data = new TestData();
    }

    public String Message;
    public TestData Data;
}
