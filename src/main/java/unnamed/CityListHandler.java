/*
 * Receives the city-list result and drives its CityListScreen: a null result, an ErrorMessage or
 * an empty Vector goes to showMessage, while a non-empty Vector is set on the screen, stored in
 * its recycleStore and saved, and only then turned into items by buildItems.
 */
package unnamed;

import java.util.Vector;

final class CityListHandler implements ResultCallback {

   private final CityListScreen screen;


   CityListHandler(CityListScreen screen) {
      this.screen = screen;
   }

   public final void onResult(Object result) {
      if(result != null) {
         if(result instanceof ErrorMessage) {
            this.screen.showMessage((ErrorMessage)result);
         } else {
            Vector cities = (Vector)result;
            if(cities.size() <= 0) {
               this.screen.showMessage(new ErrorMessage(3));
            } else {
               CityListScreen.setCities(this.screen, cities);
               this.screen.recycleStore.setCityItems(cities);
               CityListScreen.saveCities(this.screen);
               this.screen.buildItems();
            }
         }
      } else {
         this.screen.showMessage(new ErrorMessage(1));
      }
   }
}
