package com.tencent.biz;

import com.tencent.mobileqq.servlet.MSFProvideServlet;

/**
 * The biz screens' name for the servlet that sends the protobuf body an intent carries ("data")
 * under its command name ("cmd") and hands the answer to the intent's observer (body under
 * "data"): the same work MSFProvideServlet does.
 */
public class ProtoServlet extends MSFProvideServlet {
}
