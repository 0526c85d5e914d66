/*
 * Handles a region-list response for RegionScreen. A null result reports ErrorMessage(1), and an
 * ErrorMessage is shown as it is. An empty Vector reports ErrorMessage(3). A non-empty Vector is
 * set on the screen, cached in the recycle store and saved before the list is populated.
 */
package unnamed;

import java.util.Vector;

final class ListCallback implements ResultCallback {

    private final RegionScreen owner;

    ListCallback(RegionScreen owner) {
        this.owner = owner;
    }

    public void onResult(Object result) {

        if (result != null) {

            if (result instanceof ErrorMessage) {
                owner.showMessage((ErrorMessage) result);
                return;
            }

            Vector regions = (Vector) result;

            if (regions.size() <= 0) owner.showMessage(new ErrorMessage(3));
            else {

                RegionScreen.assignRegions(owner, regions);
                owner.recycleStore.setRegions(regions);
                RegionScreen.saveRegions(owner);
                owner.populateList();
            }

        } else owner.showMessage(new ErrorMessage(1));
    }
}
