/*
 * Groups articles under names. Each ArticleObj in list pairs a name with an Articles page whose
 * items are Article records. Only the outer list has accessors, and the nested types expose public
 * fields alone.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleModel implements Serializable {

    public ArrayList<ArticleObj> list;

    public ArrayList<ArticleObj> getList() {
        return list;
    }

    public void setList(ArrayList<ArticleObj> list) {
        this.list = list;
    }

    public class ArticleObj implements Serializable {
        public Articles article;
        public String name;
    }

    public class Articles extends PageModel implements Serializable{
        public ArrayList<Article> items;
    }

    /**
     * Every field, read_num and create_time included, is a string, and nothing here parses them.
     */
    public class Article implements Serializable{

        public String wid;

        public String cid;
        public String title;
        public String img;
        public String read_num;
        public String create_time;
        public String url;
    }


}
