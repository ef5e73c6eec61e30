package com.tencent.component.utils.event;

/** An event of the component library's event center, as the live-video controllers receive it. */
public class Event {
}
