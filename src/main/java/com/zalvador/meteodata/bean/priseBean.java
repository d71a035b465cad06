/*
 * Wraps one string fixed at construction; getMsg returns it, and no setter exists.
 */
package com.zalvador.meteodata.bean;

public class priseBean {
    
    public priseBean(String isPrised) {
        super();
        this.isPrised = isPrised;
    }
    private String isPrised;

    public String getMsg() {
        return isPrised;
    }

   
    
}
