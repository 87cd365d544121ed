/*
 * Gives implementers a single accessor that returns their BrewCommand.
 */
package app.request;

import com.velrero.blackmirror.views.BrewCommand;

public interface Holder {
    public BrewCommand getHandler();
}
