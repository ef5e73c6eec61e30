package com.a.a.a;

import com.a.a.m;
import com.a.a.o;
import com.a.a.s;
import com.a.a.t;
import com.a.a.u;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * 请求处理类
 * </p>
 */
public class l extends o {

    private final u<String> a;

    /**
     * 构造函数
     *
     * @param method        请求方式
     * @param url           请求地址
     * @param listener      Response.Listener 监听
     * @param errorListener ErrorListener 监听
     */
    public l(int method, String url, u<String> listener, t errorListener) {
        super(method, url, errorListener);
        this.a = listener;
    }

    /**
     * 按响应头中的编码解析返回数据
     *
     * @param response 请求返回数据
     * @return 相应数据处理
     */
    @Override
    protected final s<String> a(m response) {
        String parsed;
        try {
            parsed = new String(response.a, com.a.a.c.a(response.b));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.a);
        }
        return s.a(parsed, com.a.a.c.a(response));
    }

    /**
     * 监听
     *
     * @param response 返回数据
     */
    @Override
    protected final void a(Object response) {
        String result = (String) response;
        a.a(result);
    }
}
