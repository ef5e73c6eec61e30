package unnamed;

/** A head image that the individuality head manager has asked the host for, kept by uin until it is answered. */
public class HeadRequestInfo {
}
