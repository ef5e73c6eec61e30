/*
 * Bundles a brand string with OS, CPU, Memory, Storage, Screen and Camera sub-structs into one
 * device record, which ReqGetConfig sends as its optional tag 1. Each nested struct goes under its
 * own tag from 1 to 6, and the stream decodes and encodes it through that class's readFrom and
 * writeTo. Every field is optional: writeTo skips nulls and readFrom reads each tag as not
 * required, so a partial record still round-trips.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceInfo
  extends JceStruct
{
  /**
   * Static templates, created lazily on the first readFrom and then shared by every DeviceInfo,
   * tell the stream which struct type to decode at each tag.
   */
  static Camera cache_camera;
  static CPU cache_cpu;
  static Memory cache_memory;
  static OS cache_os;
  static Screen cache_screen;
  static Storage cache_storage;
  public String brand = "";
  public Camera camera = null;
  public CPU cpu = null;
  public Memory memory = null;
  public OS os = null;
  public Screen screen = null;
  public Storage storage = null;
  
  public DeviceInfo() {}
  
  public DeviceInfo(String brand, OS os, CPU cpu, Memory memory, Storage storage, Screen screen, Camera camera)
  {
    this.brand = brand;
    this.os = os;
    this.cpu = cpu;
    this.memory = memory;
    this.storage = storage;
    this.screen = screen;
    this.camera = camera;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Tags 0 to 6 here must match the tags used in writeTo; renumbering one side breaks decoding
    // of data written by the other.
    this.brand = stream.readString(0, false);
    if (cache_os == null) {
      cache_os = new OS();
    }
    this.os = ((OS)stream.read(cache_os, 1, false));
    if (cache_cpu == null) {
      cache_cpu = new CPU();
    }
    this.cpu = ((CPU)stream.read(cache_cpu, 2, false));
    if (cache_memory == null) {
      cache_memory = new Memory();
    }
    this.memory = ((Memory)stream.read(cache_memory, 3, false));
    if (cache_storage == null) {
      cache_storage = new Storage();
    }
    this.storage = ((Storage)stream.read(cache_storage, 4, false));
    if (cache_screen == null) {
      cache_screen = new Screen();
    }
    this.screen = ((Screen)stream.read(cache_screen, 5, false));
    if (cache_camera == null) {
      cache_camera = new Camera();
    }
    this.camera = ((Camera)stream.read(cache_camera, 6, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Null members are left out of the stream rather than written as empty values.
    if (this.brand != null) {
      stream.write(this.brand, 0);
    }
    if (this.os != null) {
      stream.write(this.os, 1);
    }
    if (this.cpu != null) {
      stream.write(this.cpu, 2);
    }
    if (this.memory != null) {
      stream.write(this.memory, 3);
    }
    if (this.storage != null) {
      stream.write(this.storage, 4);
    }
    if (this.screen != null) {
      stream.write(this.screen, 5);
    }
    if (this.camera != null) {
      stream.write(this.camera, 6);
    }
  }
}
