/*
 * Each loader writes a fixed option number and its arguments into a query, wraps the caller's
 * ResultCallback in a decoder chosen for that reply, and gives both to a StreamSession. Most
 * loaders run that session on a new Thread and return at once; loadServiceInfo and
 * loadServiceStatus call its loadPage instead, and the two SMS helpers start their own sender
 * objects with no session at all. In every loader that writes an accent into the query, the
 * StreamSession's second argument equals that accent value. parseResponseCode reduces a split
 * reply to a short code string.
 */
package unnamed;

import control.TuyenSinhController;

/**
 * Static helpers that build "opt=..." query strings for StreamSession, or start the SMS threads,
 * with a handler that delivers the result to the caller's ResultCallback.
 */
public final class RequestBuilder {

   // Turns the split server reply into a response code; "0:server:client" on success.
   public static String parseResponseCode(String[] parms) {
      // Stays "-1" for an empty array, a blank first field, or a first number other than 0, 1 or
      // 2.
      String responseCode = "-1";
      if(parms.length > 0) {
         String code = parms[0].trim();
         if(code.length() <= 0) {
            return responseCode;
         }

         // A first field that is not an integer makes parseInt throw NumberFormatException, which
         // is not caught here.
         int baseRC = Integer.parseInt(code);
         switch(baseRC) {
         case 0:
            // Both commands are read only when there are at least three parts, and both must be
            // non-blank after trimming: {"0"," a ","b"} gives "0:a:b", while {"0","a"} or {"0","
            // ","b"} gives "2".
            String serverCmd = parms.length > 2 ? parms[1] : null;
            String clientCmd = parms.length > 2 ? parms[2] : null;
            if(serverCmd != null && clientCmd != null && serverCmd.trim().length() > 0 && clientCmd.trim().length() > 0) {
               responseCode = new StringBuffer().append("0:").append(serverCmd.trim()).append(":").append(clientCmd.trim()).toString();
            } else {
               responseCode = "2";
            }
            break;
         case 1:
            responseCode = "1";
            break;
         // The server's 2 becomes "3", while its 1 stays "1".
         case 2:
            responseCode = "3";
         }
      }

      return responseCode;
   }

   public static void loadRegionList(TuyenSinhController controller, int accent, ResultCallback callback) {
      // The query is always "opt=71&accent=2", and the StreamSession mode is 2.
      String query = new StringBuffer().append("opt=71&accent=").append(2).toString();
      StreamSession thread = new StreamSession(query, 2, controller, new IndexedTripleDecoder(callback));
      (new Thread(thread)).start();
   }

   /**
    * listType picks the option: 3 gives opt=21, 5 gives opt=41 and 4 gives opt=31, each with
    * accent 2, and all three decode through TripleListDecoder with mode 2.
    */
   public static void loadStudentList(TuyenSinhController controller, int accent, int listType, ResultCallback callback) {
      String query = "";
      if(listType == 3) {
         query = new StringBuffer().append("opt=21&accent=").append(2).toString();
      } else if(listType == 5) {
         query = new StringBuffer().append("opt=41&accent=").append(2).toString();
      } else if(listType == 4) {
         query = new StringBuffer().append("opt=31&accent=").append(2).toString();
      }

      StreamSession thread = new StreamSession(query, 2, controller, new TripleListDecoder(callback));
      (new Thread(thread)).start();
   }

   /**
    * from picks the branch and listType the query shape: 2 sends region, school type and page, 3
    * adds city, and 4 sends the keyword, with searchType 8 or 9 choosing between two option
    * numbers. From 2 ignores listType and sends the keyword as code (8, opt=13) or name (9,
    * opt=11). Only the keyword is URL-encoded; region, type, city and page go in as given. From 3
    * and from 5 with listType 2 build the same opt=26 query. Every branch decodes through
    * SummaryParser with mode 1.
    */
   public static void loadSchoolSearch(TuyenSinhController controller, int accent, String region, String type, String city, String keyword, String page, int from, int listType, int searchType, ResultCallback callback) {
      String query = "";
      if(from == 3) {
         if(listType == 2) {
            query = new StringBuffer().append("opt=26&accent=").append(1).append("&region=").append(region).append("&schooltype=").append(type).append("&page=").append(page).toString();
         } else if(listType == 3) {
            query = new StringBuffer().append("opt=28&accent=").append(1).append("&region=").append(region).append("&schooltype=").append(type).append("&page=").append(page).append("&city=").append(city).toString();
         } else if(listType == 4) {
            if(searchType == 8) {
               query = new StringBuffer().append("opt=22&accent=").append(1).append("&key=").append(StringUtil.encodeUrl(keyword)).append("&page=").append(page).toString();
            } else if(searchType == 9) {
               query = new StringBuffer().append("opt=23&accent=").append(1).append("&key=").append(StringUtil.encodeUrl(keyword)).append("&page=").append(page).toString();
            }
         }
      } else if(from == 5) {
         if(listType == 2) {
            query = new StringBuffer().append("opt=26&accent=").append(1).append("&region=").append(region).append("&schooltype=").append(type).append("&page=").append(page).toString();
         } else if(listType == 4) {
            if(searchType == 8) {
               query = new StringBuffer().append("opt=24&accent=").append(1).append("&key=").append(StringUtil.encodeUrl(keyword)).append("&page=").append(page).toString();
            } else if(searchType == 9) {
               query = new StringBuffer().append("opt=25&accent=").append(1).append("&key=").append(StringUtil.encodeUrl(keyword)).append("&page=").append(page).toString();
            }
         }
      } else if(from == 2) {
         if(searchType == 8) {
            query = new StringBuffer().append("opt=13&accent=").append(1).append("&code=").append(StringUtil.encodeUrl(keyword)).append("&page=").append(page).toString();
         } else if(searchType == 9) {
            query = new StringBuffer().append("opt=11&accent=").append(1).append("&name=").append(StringUtil.encodeUrl(keyword)).append("&page=").append(page).toString();
         }
      }

      StreamSession thread = new StreamSession(query, 1, controller, new SummaryParser(callback));
      (new Thread(thread)).start();
   }

   /**
    * The id, service, app and check values go in unencoded. loadScoreDetail, loadProfileDetail,
    * loadAdmissionDetail and loadMajorDetail build the same shape and differ only in option number
    * (42, 12, 36, 37) and decoder.
    */
   public static void loadCandidateDetail(TuyenSinhController controller, int accent, String id, String service, String app, String checksum, ResultCallback callback) {
      String query = new StringBuffer().append("opt=27&accent=").append(1).append("&id=").append(id).append("&service=").append(service).append("&app=").append(app).append("&check=").append(checksum).toString();
      StreamSession thread = new StreamSession(query, 1, controller, new SingleItemParser(callback));
      (new Thread(thread)).start();
   }

   /**
    * A non-null currentTime selects opt=03 and adds the time; null selects opt=02 without it.
    * loadNewsImage also sends opt=03, with different parameters.
    */
   public static void loadServiceInfo(TuyenSinhController controller, int accent, String service, String appcode, String currentTime, ResultCallback callback) {
      String sql = null;
      if(currentTime != null) {
         sql = new StringBuffer().append("opt=03&service=").append(service).append("&app=").append(appcode).append("&time=").append(currentTime).toString();
      } else {
         sql = new StringBuffer().append("opt=02&service=").append(service).append("&app=").append(appcode).toString();
      }

      StreamSession streamThread = new StreamSession(sql, 1, controller, new ArrayCallback(callback));
      // This calls execute() on the StreamSession instead of starting a new Thread, as most loaders
      // here do. loadServiceStatus does the same.
      streamThread.loadPage();
   }

   public static void loadScoreDetail(TuyenSinhController controller, int accent, String id, String service, String app, String checksum, ResultCallback callback) {
      String query = new StringBuffer().append("opt=42&accent=").append(1).append("&id=").append(id).append("&service=").append(service).append("&app=").append(app).append("&check=").append(checksum).toString();
      StreamSession thread = new StreamSession(query, 1, controller, new ListParser(callback));
      (new Thread(thread)).start();
   }

   public static void loadProfileDetail(TuyenSinhController controller, int accent, String id, String service, String app, String checksum, ResultCallback callback) {
      String query = new StringBuffer().append("opt=12&accent=").append(1).append("&id=").append(id).append("&service=").append(service).append("&app=").append(app).append("&check=").append(checksum).toString();
      StreamSession thread = new StreamSession(query, 1, controller, new StudentListDecoder(callback));
      (new Thread(thread)).start();
   }

   /**
    * Only from 3 adds the city field. from is also passed to ItemsDecoder, so a change here
    * must match how that handler reads it.
    */
   public static void loadSchoolByKey(TuyenSinhController controller, int accent, String key, String city, String page, int from, int searchType, ResultCallback callback) {
      // searchType 8 and 9 choose between the two option numbers of each branch, 32 and 33 for
      // from 2, 34 and 35 for from 3; key is URL-encoded, city is not.
      String query = "";
      if(from == 2) {
         if(searchType == 8) {
            query = new StringBuffer().append("opt=32&accent=").append(1).append("&key=").append(StringUtil.encodeUrl(key)).append("&page=").append(page).toString();
         } else if(searchType == 9) {
            query = new StringBuffer().append("opt=33&accent=").append(1).append("&key=").append(StringUtil.encodeUrl(key)).append("&page=").append(page).toString();
         }
      } else if(from == 3) {
         if(searchType == 8) {
            query = new StringBuffer().append("opt=34&accent=").append(1).append("&key=").append(StringUtil.encodeUrl(key)).append("&page=").append(page).append("&city=").append(city).toString();
         } else if(searchType == 9) {
            query = new StringBuffer().append("opt=35&accent=").append(1).append("&key=").append(StringUtil.encodeUrl(key)).append("&page=").append(page).append("&city=").append(city).toString();
         }
      }

      StreamSession thread = new StreamSession(query, 1, controller, new ItemsDecoder(callback, from));
      (new Thread(thread)).start();
   }

   public static void loadAdmissionDetail(TuyenSinhController controller, int accent, String id, String service, String app, String checksum, ResultCallback callback) {
      String query = new StringBuffer().append("opt=36&accent=").append(1).append("&id=").append(id).append("&service=").append(service).append("&app=").append(app).append("&check=").append(checksum).toString();
      StreamSession thread = new StreamSession(query, 1, controller, new StudentDetailDecoder(callback));
      (new Thread(thread)).start();
   }

   public static void loadMajorDetail(TuyenSinhController controller, int accent, String id, String service, String app, String checksum, ResultCallback callback) {
      String query = new StringBuffer().append("opt=37&accent=").append(1).append("&id=").append(id).append("&service=").append(service).append("&app=").append(app).append("&check=").append(checksum).toString();
      StreamSession thread = new StreamSession(query, 1, controller, new ResponseParser(callback));
      (new Thread(thread)).start();
   }

   /**
    * Like loadRegionList, this fixed query uses accent 2 with StreamSession mode 2; loadNewsList
    * (opt=61) has the same form.
    */
   public static void loadProvinceList(TuyenSinhController controller, int accent, ResultCallback callback) {
      String query = new StringBuffer().append("opt=51&accent=").append(2).toString();
      StreamSession thread = new StreamSession(query, 2, controller, new NewsCategoryParser(callback));
      (new Thread(thread)).start();
   }

   /**
    * listType 1 sends opt=52 with id, 11 sends opt=53, 10 sends opt=54, 9 sends opt=55 with id and
    * the encoded key, and 8 sends opt=56 with id and the key unencoded as date. Each branch
    * appends to the still-empty query, so the result holds only that branch's text, and all of
    * them decode through DataListCallback.
    */
   public static void loadRecordByType(TuyenSinhController controller, int accent, int listType, String id, String key, ResultCallback callback) {
      String query = "";
      if(listType == 1) {
         query = new StringBuffer().append(query).append("opt=52&accent=").append(1).append("&id=").append(id).toString();
      } else if(listType == 11) {
         query = new StringBuffer().append(query).append("opt=53&accent=").append(1).toString();
      } else if(listType == 10) {
         query = new StringBuffer().append(query).append("opt=54&accent=").append(1).toString();
      } else if(listType == 9) {
         query = new StringBuffer().append(query).append("opt=55&accent=").append(1).append("&id=").append(id).append("&key=").append(StringUtil.encodeUrl(key)).toString();
      } else if(listType == 8) {
         query = new StringBuffer().append(query).append("opt=56&accent=").append(1).append("&id=").append(id).append("&date=").append(key).toString();
      }

      StreamSession thread = new StreamSession(query, 1, controller, new DataListCallback(callback));
      (new Thread(thread)).start();
   }

   public static void submitRankingForm(TuyenSinhController controller, int accent, int rank, int star, int type, int id, String service, String app, String checksum, ResultCallback callback) {
      String query = new StringBuffer().append("opt=58&accent=").append(1).append("&id=").append(rank).append("&rank=").append(star).append("&width=").append(type).append("&height=").append(id).append("&service=").append(service).append("&app=").append(app).append("&check=").append(checksum).toString();
      StreamSession thread = new StreamSession(query, 1, controller, new SchoolInfoCallback(callback));
      (new Thread(thread)).start();
   }

   /**
    * rank fills the news parameter and id the image parameter; ImageViewCanvas passes the item's
    * news id and its own id here.
    */
   public static void loadNewsImage(TuyenSinhController controller, int accent, int rank, int id, ResultCallback callback) {
      String query = new StringBuffer().append("opt=03&accent=").append(1).append("&news=").append(rank).append("&image=").append(id).toString();
      // This is the only loader that passes a fifth StreamSession argument (1).
      StreamSession thread = new StreamSession(query, 1, controller, new PassThroughCallback(callback), 1);
      (new Thread(thread)).start();
   }

   /**
    * loadNewsItem (opt=57) and loadNewsDetail (opt=62) both send only the id with accent 1, but
    * decode with ProgramListCallback and ItemListParser respectively.
    */
   public static void loadNewsItem(TuyenSinhController controller, int accent, String id, ResultCallback callback) {
      String query = new StringBuffer().append("opt=57&accent=").append(1).append("&id=").append(id).toString();
      StreamSession thread = new StreamSession(query, 1, controller, new ProgramListCallback(callback));
      (new Thread(thread)).start();
   }

   public static void loadNewsList(TuyenSinhController controller, int accent, ResultCallback callback) {
      String query = new StringBuffer().append("opt=61&accent=").append(2).toString();
      StreamSession thread = new StreamSession(query, 2, controller, new ItemListCallback(callback));
      (new Thread(thread)).start();
   }

   public static void loadNewsDetail(TuyenSinhController controller, int accent, String id, ResultCallback callback) {
      String query = new StringBuffer().append("opt=62&accent=").append(1).append("&id=").append(id).toString();
      StreamSession thread = new StreamSession(query, 1, controller, new ItemListParser(callback));
      (new Thread(thread)).start();
   }

   /**
    * No StreamSession or controller is involved: the SmsSendThread gets port, recipient, content
    * and the callback directly, and sendSms does the same through SmsSender without a port.
    */
   public static void startUpload(String port, String to, String content, ResultCallback callback) {
      SmsSendThread thread = new SmsSendThread(port, to, content, callback);
      thread.start();
   }

   public static void loadServiceStatus(TuyenSinhController controller, int accent, String service, ResultCallback callback) {
      // Unlike the other queries, this one carries no accent parameter, only the service value,
      // appended as given.
      String sql = new StringBuffer().append("opt=01&").append("service=").append(service).toString();
      StreamSession streamThread = new StreamSession(sql, 1, controller, new TrimmingCallback(callback));
      streamThread.loadPage();
   }

   public static void sendSms(String phone, String message, ResultCallback callback) {
      SmsSender thread = new SmsSender(phone, message, callback);
      thread.start();
   }

   public static void loadServiceList(TuyenSinhController controller, int accent, String service, ResultCallback callback) {
      // The only request with accent 0 and StreamSession mode 0; service is appended unencoded.
      String query = new StringBuffer().append("opt=91&accent=").append(0).append("&service=").append(service).toString();
      StreamSession thread = new StreamSession(query, 0, controller, new TrimmingForwarder(callback));
      (new Thread(thread)).start();
   }

   public static void loadCityList(TuyenSinhController controller, int accent, String region, ResultCallback callback) {
      // region is appended as given and the query ends with an empty city parameter.
      String query = new StringBuffer().append("opt=72&accent=").append(2).append("&region=").append(region).append("&city=").toString();
      StreamSession thread = new StreamSession(query, 2, controller, new ItemListDecoder(callback));
      (new Thread(thread)).start();
   }
}
