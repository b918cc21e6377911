#!/usr/bin/env python3
"""Stand-in for the camera vendor's cloud: the account/open API, the VAS (cloud storage) API, the SDK's
resource API, and the files and pages they point to, as one small server on loopback.

The app reaches it when the Java system property "iotplugin.cloud" is set to its base URL (no trailing
slash), e.g. -Diotplugin.cloud=http://127.0.0.1:8765: Constants, UrlHelper and EndpointConfig then give
this address for the open API (Retrofit: HttpInterface), for VasService and SdkHttpViaP2PMgr (MessageMgr
sends their {"http":{url,type},"data":{..}} as real HTTP: GET with query parameters, else a JSON body).

    python3 stubs/cloud/server.py --port 8765 [--token-ttl SECONDS]

Port 0 picks a free port; one line "cloud stand-in ready on http://127.0.0.1:PORT" is printed when ready,
then one naming the seeded camera's events (alarmId and alarmType).
State is kept in memory, seeded at start (SEED section), and every answer comes from it.

Sign-in is plain: the host's auth code (authInfo) names an account; hwzx/vertify issues that account an
access token (valid --token-ttl seconds) and checks each listed device against the devices held here.
Every other open-API call must carry a live token (accessToken in the JSON body or query), VAS and SDK
calls an accessId bound to the device. Cloud storage answers UNPAID; only test code may change that:

    POST /stand-in/paid {"devId": "12885120001", "paid": true, "pkgType": 2}   (pkgType 1 all-day, 2 events)

and tests start each case from the seed with POST /stand-in/reset. A test leaves an account a user-centre
message (as the cloud does before a cloud service expires) with

    POST /stand-in/usermsg {"authInfo": "user-1", "msgType": "VssExpiringRemind", "showWay": "1"}

The web side of the QR web login (the page that shows a QR code) is POST /web/login/qrcode, which issues
a qrcodeToken, and GET /web/login/qrcode?qrcodeToken=.., which tells whether the app confirmed it.
"""
import argparse
import base64
import binascii
import json
import secrets
import struct
import sys
import threading
import time
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

# ---------------------------------------------------------------------------------------------- codes
OK = 0
REFUSED = 1                      # a request this server cannot serve (bad data, nothing there, unpaid)
TOKEN_INVALID = 800001201        # PreAuthManager: the stored auth is dropped
DEVICE_NOT_HELD = 800001001      # AuthFailActivity: the device is not bound here
BOUND_BY_OTHER = 800001003       # "device has bind by other user!"
DEVICE_UNBOUND = 800001004       # a guest whose device was unbound or who left the share
CHECK_CODE_FAILED = 10001        # "checkCode failed!"
ALREADY_UNBOUND = 800001005      # HwDeviceManager takes these two as success
SHARE_NOT_FOUND = 800001006
QR_INVALID, QR_EXPIRED, QR_BAD_FORMAT = 800001101, 800001102, 800001103

QR_TTL = 300
STORAGE_DAYS = 7
SEGMENT_SECONDS = 4              # one .ts segment, and one bit of the recording bitmap (/vas/playback/list)

# ---------------------------------------------------------------------------------------------- seed
# One camera (uuid c006n01 in base 32 is devId 12885120001); the host's verifyId must equal checkCode.
SEED_DEVICES = [{"devId": "12885120001", "uuid": "c006n01", "checkCode": "a1b2c3d4", "sn": "PT25R1000001",
                 "productId": "25R1", "boundDaysAgo": 30}]
# Two recognised faces of that camera; status 0 is a face still unfamiliar, any other a known face (the
# face manager's two lists, FaceInfoCache.splitFacesByStatus).
SEED_FACES = [{"faceId": 1001, "markName": "Anna", "status": 1}, {"faceId": 1002, "markName": "Ben", "status": 0}]
# Twelve events, one every 5 hours back from 5 minutes before start. Types cycle through the bits the
# app filters on (0x8000 motion, 0x1, 0x2, 0x20, 0x200000, 0x1000000); faces 1001 and 1002 appear in some.
SEED_EVENT_TYPES = [0x8001, 0x8002, 0x20, 0x8000 | 0x200000, 0x8000 | 0x1000000, 0x8000]
SEED_EVENT_FACES = {0: [1001], 1: [1002], 3: [1001], 4: [1002], 6: [1001, 1002]}
# One system notice that pops up (showOpt 2), with its page served here.
SEED_NOTICES = [{"tag": "notice-1", "title": "Service notice", "showOpt": 2,
                 "body": "The cloud service will be maintained tonight from 02:00 to 03:00."}]
# Talk parameters per phone model (IotMainViewModel.requestTalkConfig), "default" for any other model.
SEED_TALK_CONFIG = {"default": {"talkAgcLevel": 20, "isOpenAec": True}}
# Policy pages the web views open.
SEED_PAGES = {"/pages/protocol/user.html": ("User agreement", "Terms of use of the camera plug-in."),
              "/pages/protocol/privacy.html": ("Privacy statement", "How the camera plug-in handles data."),
              "/pages/protocol/purchase_1.html": ("Purchase terms", "Terms of the cloud storage service.")}


# ---------------------------------------------------------------------------------------------- state
class Cloud:
    def __init__(self, token_ttl):
        self.lock = threading.RLock()
        self.token_ttl = token_ttl
        self.devices, self.accounts, self.accounts_by_id, self.tokens = {}, {}, {}, {}
        self.privacy, self.uploads, self.resources, self.qr_logins, self.user_msgs = {}, {}, {}, {}, {}
        self.notices = []
        now = int(time.time())
        for seed in SEED_DEVICES:
            dev = dict(seed, bound=True, owner=None, guests=set(), left=set(),
                       firstBindTime=(now - seed["boundDaysAgo"] * 86400) * 1000, paid=False, pkgType=0,
                       events=[], clips=[], presets=[],
                       faces={f["faceId"]: dict(f) for f in SEED_FACES})
            for k in range(12):
                start = now - 300 - k * 5 * 3600
                end = start + 12 + (k % 3) * SEGMENT_SECONDS
                dev["events"].append({"alarmId": str(start * 1000 + k), "startTime": start, "endTime": end,
                                      "alarmType": SEED_EVENT_TYPES[k % len(SEED_EVENT_TYPES)],
                                      "faceIds": list(SEED_EVENT_FACES.get(k, [])), "deleted": False})
                dev["clips"].append({"start": start, "end": end})
            self.devices[dev["devId"]] = dev
        for n, seed in enumerate(SEED_NOTICES, 1):
            self.notices.append(dict(seed, id=n))

    def account(self, auth_info):
        acc = self.accounts.get(auth_info)
        if acc is None:
            n = len(self.accounts) + 1
            acc = {"accessId": -9223372021820000000 - n, "appId": "app%08x" % n,
                   "terminalId": str(-9079256833744000000 - n)}
            self.accounts[auth_info] = acc
            self.accounts_by_id[str(acc["accessId"])] = acc
        return acc

    def issue_token(self, acc):
        token = secrets.token_hex(16)
        self.tokens[token] = [acc["accessId"], int(time.time()) + self.token_ttl]
        return token

    def token_account(self, token):
        entry = self.tokens.get(token or "")
        if entry is None or entry[1] <= time.time():
            return None
        return self.accounts_by_id[str(entry[0])]

    def privacy_of(self, acc, dev_id):
        return self.privacy.setdefault((acc["accessId"], dev_id), {"1": "0", "2": "0"})


class Refused(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


def bound(dev, acc):
    return dev["owner"] == acc["accessId"] or acc["accessId"] in dev["guests"]


def valid_video_start(dev, now=None):
    """Video before this time is not kept: nothing while unpaid, STORAGE_DAYS back while paid."""
    now = now or int(time.time())
    return now - STORAGE_DAYS * 86400 if dev["paid"] else now


def cloud_status(dev):
    now = int(time.time())
    if not dev["paid"]:
        return {"autoRenewEnable": False, "curOrderEndTime": 0, "curOrderPkgType": 0, "curOrderStartTime": 0,
                "curOrderStorageDays": 0, "endTime": 0, "endTimePaid": 0, "playbackSpeedSupport": [],
                "playbackStartTime": 0, "startTime": 0, "status": 0, "statusPaid": 0}
    start, end = dev["paidSince"], dev["paidSince"] + 30 * 86400
    return {"autoRenewEnable": False, "curOrderEndTime": end, "curOrderPkgType": dev["pkgType"],
            "curOrderStartTime": start, "curOrderStorageDays": STORAGE_DAYS, "endTime": end, "endTimePaid": end,
            "playbackSpeedSupport": [2, 4], "playbackStartTime": valid_video_start(dev, now), "startTime": start,
            "status": 1, "statusPaid": 1}


# ---------------------------------------------------------------------------------------------- files
def png(width, height, rgb):
    """A solid-colour PNG."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", binascii.crc32(kind + data))
    raw = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


TYPE_COLOURS = {0x1: (200, 60, 60), 0x2: (60, 140, 200), 0x20: (220, 160, 40), 0x200000: (120, 80, 200),
                0x1000000: (40, 160, 100)}


def event_colour(alarm_type):
    return next((c for bit, c in TYPE_COLOURS.items() if alarm_type & bit), (110, 110, 110))


def ts_segment(dev_id, clip_start, index):
    """One MPEG-TS segment: 188-byte packets on PID 0x100 whose payload names the clip and segment."""
    label = ("%s/%d/%d " % (dev_id, clip_start, index)).encode()
    payload = (label * (184 // len(label) + 1))[:184]
    return b"".join(bytes([0x47, (0x40 if k == 0 else 0) | 0x01, 0x00, 0x10 | k]) + payload for k in range(16))


def segments(dev, start, end):
    """(clip start, index, duration) of every kept segment that overlaps [start, end], in time order."""
    out = []
    for clip in sorted(dev["clips"], key=lambda c: c["start"]):
        for i, seg_start in enumerate(range(clip["start"], clip["end"], SEGMENT_SECONDS)):
            seg_end = min(seg_start + SEGMENT_SECONDS, clip["end"])
            if seg_end > start and seg_start < end:
                out.append((clip["start"], i, seg_end - seg_start))
    return out


def page(title, body):
    """A page whose button sends the web views' "close" message through the nativeObj bridge."""
    script = ("<button onclick='nativeObj.postMsg(JSON.stringify({mesgType:\"notificationOperation\","
              "mesgContent:{option:\"close\"}}))'>Close</button>")
    return ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head>"
            "<body><h1>%s</h1><p>%s</p>%s</body></html>" % (title, title, body, script)).encode()


# ---------------------------------------------------------------------------------------------- open API
OPEN_API = {}      # (method, path) -> handler: the Retrofit calls of HttpInterface, signed in by token
PROXIED_API = {}   # (method, path) -> handler: VasService and SdkHttpViaP2PMgr calls that MessageMgr forwards


def route(table, method, path, anonymous=False):
    def register(fn):
        table[(method, path)] = (fn, anonymous)
        return fn
    return register


def held_device(cloud, acc, dev_id):
    dev = cloud.devices.get(str(dev_id))
    if dev is None or not bound(dev, acc):
        raise Refused(DEVICE_NOT_HELD, "device not bound to this account")
    return dev


@route(OPEN_API, "POST", "/openapi/app/user/hwzx/vertify", anonymous=True)
def gw_auth(cloud, p, acc, host):
    """AuthManager.gwPlatformAuth2: the host's auth code and the devices -> GwAuthEntity."""
    if not p.get("authInfo"):
        raise Refused(REFUSED, "authInfo is empty")
    acc = cloud.account(p["authInfo"])
    services = []
    for item in p.get("deviceList") or []:
        dev_id, role = str(item.get("devId") or ""), item.get("role") or ""
        dev = cloud.devices.get(dev_id)
        entry = {"devAccessToken": "", "devId": dev_id, "duration": 0, "enable": 0, "errCode": 0, "errMsg": "",
                 "eventDuration": "", "playDuration": "", "privacy": [], "role": "", "serviceType": 0,
                 "vasExpireTime": ""}
        if dev is None:
            entry.update(errCode=DEVICE_NOT_HELD, errMsg="error: device is not bound!")
        elif item.get("checkCode") != dev["checkCode"]:
            entry.update(errCode=CHECK_CODE_FAILED, errMsg="checkCode failed!")
        elif role == "owner" and dev["owner"] not in (None, acc["accessId"]):
            entry.update(errCode=BOUND_BY_OTHER, errMsg="error: device has bind by other user!")
        elif role != "owner" and (not dev["bound"] or acc["accessId"] in dev["left"]):
            entry.update(errCode=DEVICE_UNBOUND, errMsg="error: device has been unbound!")
        else:
            if role == "owner":
                dev.update(bound=True, owner=acc["accessId"])
            else:
                dev["guests"].add(acc["accessId"])
            status = cloud.privacy_of(acc, dev_id)
            entry.update(role=role, privacy=[{"protoType": t, "status": s} for t, s in sorted(status.items())])
        services.append(entry)
    token = cloud.issue_token(acc)
    return {"accessToken": token, "expireTime": cloud.tokens[token][1], "accessId": acc["accessId"],
            "vcode1": "", "vcode2": "", "terminalId": acc["terminalId"], "appId": acc["appId"], "service": services}


@route(OPEN_API, "POST", "/openapi/app/user/hwzx/refreshToken", anonymous=True)
def refresh_token(cloud, p, acc, host):
    """PreAuthManager.refreshHwToken: a live token gets a new expiry, any other is refused."""
    entry = cloud.tokens.get(p.get("accessToken") or "")
    if entry is None or entry[1] <= time.time():
        raise Refused(TOKEN_INVALID, "token invalid or expired")
    entry[1] = int(time.time()) + cloud.token_ttl
    return {"accessToken": p["accessToken"], "expireTime": entry[1]}


def apply_privacy(cloud, acc, dev_id, contents):
    held_device(cloud, acc, dev_id)
    status = cloud.privacy_of(acc, str(dev_id))
    for item in contents or []:
        status[str(item.get("protocolType"))] = "1" if item.get("operateType") == "AGREE" else "0"


@route(OPEN_API, "POST", "/openapi/app/user/hwzx/getPrivacyProtocol")
def get_privacy(cloud, p, acc, host):
    held_device(cloud, acc, p.get("devId"))
    return [{"type": t, "status": s} for t, s in sorted(cloud.privacy_of(acc, str(p.get("devId"))).items())]


@route(OPEN_API, "POST", "/openapi/app/user/hwzx/setPrivacyProtocol")
def set_privacy(cloud, p, acc, host):
    apply_privacy(cloud, acc, p.get("devId"), p.get("protocolContent"))
    return {}


@route(OPEN_API, "POST", "/openapi/app/user/hwzx/batchSetPrivacyProtocol")
def batch_set_privacy(cloud, p, acc, host):
    for item in p.get("deviceList") or []:
        apply_privacy(cloud, acc, item.get("devId"), item.get("protocolContent"))
    return {}


@route(OPEN_API, "POST", "/openapi/app/user/device/unbind")
def unbind(cloud, p, acc, host):
    dev = cloud.devices.get(str(p.get("devId")))
    if dev is None or dev["owner"] != acc["accessId"]:
        raise Refused(ALREADY_UNBOUND, "device already unbound")
    dev.update(bound=False, owner=None, guests=set(), left=set(), presets=[])
    for key in [k for k in cloud.privacy if k[1] == dev["devId"]]:
        del cloud.privacy[key]
    return {}


@route(OPEN_API, "POST", "/openapi/app/user/device/deleteShare")
def delete_share(cloud, p, acc, host):
    dev = cloud.devices.get(str(p.get("devId")))
    if dev is None or acc["accessId"] not in dev["guests"]:
        raise Refused(SHARE_NOT_FOUND, "share not found")
    dev["guests"].discard(acc["accessId"])
    dev["left"].add(acc["accessId"])
    return {}


@route(OPEN_API, "POST", "/openapi/app/user/device/firstBindTime")
def first_bind_time(cloud, p, acc, host):
    return [{"devId": d["devId"], "firstBindTime": d["firstBindTime"]}
            for d in (cloud.devices.get(str(i.get("devId"))) for i in p.get("devList") or [])
            if d is not None and bound(d, acc)]


@route(OPEN_API, "POST", "/openapi/app/user/device/getIntercomConfig")
def intercom_config(cloud, p, acc, host):
    return SEED_TALK_CONFIG.get(p.get("mobileModel"), SEED_TALK_CONFIG["default"])


@route(OPEN_API, "GET", "/openapi/notice/dynh5")
def notices(cloud, p, acc, host):
    return {"notice": [{"tag": n["tag"], "title": n["title"], "showOpt": n["showOpt"],
                        "url": "http://%s/h5/notice/%d.html" % (host, n["id"]), "iconUrl": ""}
                       for n in cloud.notices], "banner": [], "h5ver": []}


@route(OPEN_API, "GET", "/openapi/notice/usrmsg")
def user_msgs(cloud, p, acc, host):
    msgs = [m for m in cloud.user_msgs.get(acc["accessId"], [])
            if not (p.get("onlyUnread") == "true" and m["status"] == 1)]
    size, index = int(p.get("pageSize") or 10), int(p.get("pageIndex") or 0)
    msgs = msgs[index * size:(index + 1) * size]
    if p.get("notAutoReaded") != "true":
        for m in msgs:
            m["status"] = 1
    return {"list": msgs}


@route(OPEN_API, "POST", "/openapi/app/user/device/preset/listPosition")
def list_positions(cloud, p, acc, host):
    # Each position comes with its thumbnail's resource record (url, desc, resType, expiredTime).
    return [dict(res_record(cloud.resources[x["resId"]], host), **x) if x["resId"] in cloud.resources else x
            for x in held_device(cloud, acc, p.get("devId"))["presets"]]


@route(OPEN_API, "POST", "/openapi/app/user/device/preset/addPosition")
def add_position(cloud, p, acc, host):
    dev = held_device(cloud, acc, p.get("devId"))
    # A camera has six preset slots, ids 0..5; a new position takes the lowest free one.
    free = sorted({0, 1, 2, 3, 4, 5} - {x["positionId"] for x in dev["presets"]})
    if not free:
        raise Refused(REFUSED, "all six positions are taken")
    position = {"positionId": free[0], "positionName": p.get("positionName") or "",
                "resId": p.get("resId") or ""}
    dev["presets"].append(position)
    return {"positionId": position["positionId"]}


@route(OPEN_API, "POST", "/openapi/app/user/device/preset/modifyPosition")
def modify_position(cloud, p, acc, host):
    dev = held_device(cloud, acc, p.get("devId"))
    position = next((x for x in dev["presets"] if x["positionId"] == int(p.get("positionId") or 0)), None)
    if position is None:
        raise Refused(REFUSED, "no such position")
    position["positionName"] = p.get("positionName") or position["positionName"]
    position["resId"] = p.get("resId") or position["resId"]
    return {}


@route(OPEN_API, "POST", "/openapi/app/user/device/preset/deletePosition")
def delete_positions(cloud, p, acc, host):
    dev = held_device(cloud, acc, p.get("devId"))
    ids = {int(i) for i in p.get("positionIds") or []}
    dev["presets"] = [x for x in dev["presets"] if x["positionId"] not in ids]
    return {}


@route(OPEN_API, "POST", "/openapi/app/user/login/loginScanQrcode")
def login_scan_qrcode(cloud, p, acc, host):
    """ScanResultActivity: the owner confirms a web login whose QR code holds qrcodeToken."""
    held_device(cloud, acc, p.get("devId"))
    token = p.get("qrcodeToken") or ""
    if len(token) != 32 or any(c not in "0123456789abcdef" for c in token):
        raise Refused(QR_BAD_FORMAT, "qrcode format invalid")
    login = cloud.qr_logins.get(token)
    if login is None or login["status"] != "waiting":
        raise Refused(QR_INVALID, "qrcode invalid")
    if login["created"] + QR_TTL <= time.time():
        raise Refused(QR_EXPIRED, "qrcode expired")
    login.update(status="confirmed", userId=str(acc["accessId"]), devId=str(p.get("devId")))
    return {}


# ---------------------------------------------------------------------------------------------- VAS API
def vas_device(cloud, p):
    acc = cloud.accounts_by_id.get(str(p.get("accessId")))
    dev = cloud.devices.get(str(p.get("devId") or p.get("tid") or ""))
    if acc is None or dev is None or not bound(dev, acc):
        raise Refused(DEVICE_NOT_HELD, "device not bound to this account")
    return dev


def live_events(dev, start, end):
    return sorted((e for e in dev["events"] if not e["deleted"] and start <= e["startTime"] <= end),
                  key=lambda e: e["startTime"], reverse=True)


def event_item(e):
    first = next((bit for bit in TYPE_COLOURS if e["alarmType"] & bit), e["alarmType"])
    return {"alarmId": e["alarmId"], "startTime": e["startTime"], "endTime": e["endTime"],
            "duration": e["endTime"] - e["startTime"], "imgUrlSuffix": e["alarmId"] + ".png",
            "alarmType": e["alarmType"], "firstAlarmType": first, "faceIds": e["faceIds"]}


def compressed(obj_or_bytes):
    data = obj_or_bytes if isinstance(obj_or_bytes, bytes) else json.dumps(obj_or_bytes).encode()
    return base64.b64encode(zlib.compress(data)).decode()


@route(PROXIED_API, "GET", "/vas/cloudstorage/describe")
def vas_cloud_status(cloud, p, host):
    return cloud_status(vas_device(cloud, p))


@route(PROXIED_API, "POST", "/vas/event/list")
def vas_event_list(cloud, p, host):
    """Newest first, a page after pageAlmId; validCloudStorage keeps events whose video is still kept."""
    dev = vas_device(cloud, p)
    valid_start = valid_video_start(dev)
    events = live_events(dev, int(p.get("startTime") or 0), int(p.get("endTime") or 0))
    if p.get("validCloudStorage"):
        events = [e for e in events if e["startTime"] >= valid_start]
    cursor = next((e for e in dev["events"] if e["alarmId"] == p.get("pageAlmId")), None)
    if cursor is not None:
        events = [e for e in events if (e["startTime"], e["alarmId"]) < (cursor["startTime"], cursor["alarmId"])]
    size = int(p.get("pageSize") or 20)
    return {"validVideoStartTime": valid_start, "pageEnd": len(events) <= size,
            "imgUrlPrefix": "http://%s/img/%s/" % (host, dev["devId"]), "thumbUrlSuffix": "?size=thumb",
            "list": [event_item(e) for e in events[:size]]}


@route(PROXIED_API, "POST", "/vas/event/query")
def vas_event_query(cloud, p, host):
    dev = vas_device(cloud, p)
    e = next((e for e in dev["events"] if e["alarmId"] == p.get("alarmId") and not e["deleted"]), None)
    if e is None:
        raise Refused(REFUSED, "no such event")
    item = event_item(e)
    return {"imgUrl": "http://%s/img/%s/%s" % (host, dev["devId"], item["imgUrlSuffix"]),
            "thumbUrlSuffix": "?size=thumb", "deviceId": dev["devId"], "startTime": e["startTime"],
            "endTime": e["endTime"], "alarmId": e["alarmId"], "alarmType": e["alarmType"],
            "firstAlarmType": item["firstAlarmType"]}


@route(PROXIED_API, "POST", "/vas/event/datelist")
def vas_date_list(cloud, p, host):
    """Local midnights (seconds) of the days that have events, for the timeZone offset in seconds."""
    dev, tz = vas_device(cloud, p), int(p.get("timeZone") or 0)
    days = {(e["startTime"] + tz) // 86400 * 86400 - tz for e in dev["events"] if not e["deleted"]}
    return {"list": sorted(days)}


@route(PROXIED_API, "POST", "/vas/event/completelistv2")
def vas_full_events(cloud, p, host):
    """Every event in the range as {s, e, t}; the answer is zlib-compressed JSON in Base64."""
    dev = vas_device(cloud, p)
    events = reversed(live_events(dev, int(p.get("startTime") or 0) - 86400, int(p.get("endTime") or 0)))
    return compressed({"list": [{"s": e["startTime"], "e": e["endTime"], "t": e["alarmType"]} for e in events
                                if e["endTime"] > int(p.get("startTime") or 0)]})


@route(PROXIED_API, "POST", "/vas/playback/list")
def vas_recordings(cloud, p, host):
    """Kept video as a bitmap from startTime, one bit per SEGMENT_SECONDS, first bit highest."""
    dev = vas_device(cloud, p)
    start, end = int(p.get("startTime") or 0), int(p.get("endTime") or 0)
    valid_start = valid_video_start(dev)
    slots = max(0, (end - start + SEGMENT_SECONDS - 1) // SEGMENT_SECONDS)
    bits = bytearray((slots + 7) // 8)
    for clip in dev["clips"]:
        for j in range(slots):
            slot = start + j * SEGMENT_SECONDS
            if clip["start"] < slot + SEGMENT_SECONDS and slot < clip["end"] and slot >= valid_start:
                bits[j // 8] |= 0x80 >> (j % 8)
    return {"startTime": start, "list": compressed(bytes(bits)) if any(bits) else ""}


def play_address(cloud, p, host, speed=None):
    dev = vas_device(cloud, p)
    if not dev["paid"]:
        raise Refused(REFUSED, "cloud storage not purchased")
    start, end = max(int(p.get("startTime") or 0), valid_video_start(dev)), int(p.get("endTime") or 0)
    found = segments(dev, start, end)
    if not found:
        raise Refused(REFUSED, "no video in this range")
    url = "http://%s/hls/%s/%d-%d.m3u8" % (host, dev["devId"], start, end) + ("?speed=%d" % speed if speed else "")
    return url, sum(s[2] for s in found)


@route(PROXIED_API, "POST", "/vas/playback/play")
def vas_play(cloud, p, host):
    url, _ = play_address(cloud, p, host)
    return {"url": url, "startTime": int(p.get("startTime") or 0), "endTime": int(p.get("endTime") or 0),
            "endflag": True}


@route(PROXIED_API, "POST", "/vas/speedplayback/play")
def vas_speed_play(cloud, p, host):
    speed = max(1, int(p.get("speed") or 1))
    url, seconds = play_address(cloud, p, host, speed)
    return {"url": url, "videoDuration": seconds // speed}


@route(PROXIED_API, "POST", "/vas/event/remove")
def vas_remove_events(cloud, p, host):
    ids = set(p.get("list") or [])
    for e in vas_device(cloud, p)["events"]:
        e["deleted"] = e["deleted"] or e["alarmId"] in ids
    return {}


@route(PROXIED_API, "POST", "/vas/playback/removelist")
def vas_remove_video(cloud, p, host):
    dev = vas_device(cloud, p)
    ranges = [(int(r.get("startTime") or 0), int(r.get("endTime") or 0)) for r in p.get("list") or []]
    dev["clips"] = [c for c in dev["clips"] if not any(c["start"] < e and s < c["end"] for s, e in ranges)]
    return {}


@route(PROXIED_API, "POST", "/vas/playback/removeall")
def vas_clear_video(cloud, p, host):
    vas_device(cloud, p)["clips"] = []
    return {}


@route(PROXIED_API, "POST", "/vas/event/clear")
def vas_clear_events(cloud, p, host):
    for e in vas_device(cloud, p)["events"]:
        e["deleted"] = True
    return {}


@route(PROXIED_API, "GET", "/vas/aiface/list")
def vas_faces(cloud, p, host):
    dev = vas_device(cloud, p)
    after, size = int(p.get("pageFaceId") or 0), int(p.get("pageSize") or 50)
    faces = [f for _, f in sorted(dev["faces"].items()) if f["faceId"] > after]
    return {"isEnd": len(faces) <= size, "iconBaseUrl": "http://%s/face/%s/" % (host, dev["devId"]),
            "faces": [{"faceId": f["faceId"], "iconUrl": "%d.png" % f["faceId"], "markName": f["markName"],
                       "status": f["status"]} for f in faces[:size]]}


def face_of(dev, face_id):
    face = dev["faces"].get(int(face_id or 0))
    if face is None:
        raise Refused(REFUSED, "no such face")
    return face


@route(PROXIED_API, "POST", "/vas/aiface/edit")
def vas_rename_face(cloud, p, host):
    face_of(vas_device(cloud, p), p.get("faceId"))["markName"] = p.get("remarkName") or ""
    return {}


@route(PROXIED_API, "POST", "/vas/aiface/remove")
def vas_remove_face(cloud, p, host):
    dev = vas_device(cloud, p)
    face = face_of(dev, p.get("faceId"))
    del dev["faces"][face["faceId"]]
    for e in dev["events"]:
        e["faceIds"] = [i for i in e["faceIds"] if i != face["faceId"]]
    return {}


@route(PROXIED_API, "POST", "/vas/aiface/merge")
def vas_merge_faces(cloud, p, host):
    """The source face's events go to the destination face, and the source face is removed."""
    dev = vas_device(cloud, p)
    src, dst = face_of(dev, p.get("srcFaceId")), face_of(dev, p.get("dstFaceId"))
    if src is dst:
        raise Refused(REFUSED, "cannot merge a face with itself")
    for e in dev["events"]:
        if src["faceId"] in e["faceIds"]:
            e["faceIds"] = sorted({i for i in e["faceIds"] if i != src["faceId"]} | {dst["faceId"]})
    del dev["faces"][src["faceId"]]
    return {}


# ---------------------------------------------------------------------------------------------- SDK resources
def res_account(cloud, p):
    acc = cloud.accounts_by_id.get(str(p.get("accessId")))
    if acc is None:
        raise Refused(DEVICE_NOT_HELD, "unknown accessId")
    return acc


def res_record(res, host):
    return {"resId": res["resId"], "resType": res["resType"], "desc": res["desc"], "isSys": 0,
            "expiredTime": res["expiredTime"], "url": "http://%s/res/file/%s" % (host, res["resId"])}


@route(PROXIED_API, "POST", "/sdk/res/uploadinfo")
def res_upload_info(cloud, p, host):
    acc = res_account(cloud, p)
    token = secrets.token_hex(16)
    cloud.uploads[token] = {"accessId": acc["accessId"], "fileName": p.get("fileName") or "", "data": None}
    return {"uploadUrl": "http://%s/res/upload/%s" % (host, token), "method": "PUT", "token": token}


@route(PROXIED_API, "POST", "/sdk/res/report")
def res_report(cloud, p, host):
    """After the upload: the file's size and CRC32 must match what arrived, then it becomes a resource."""
    acc = res_account(cloud, p)
    upload = cloud.uploads.get(p.get("token") or "")
    if upload is None or upload["accessId"] != acc["accessId"] or upload["data"] is None:
        raise Refused(REFUSED, "nothing uploaded for this token")
    data = upload["data"]
    if len(data) != int(p.get("fileSize") or -1) or binascii.crc32(data) != int(p.get("crc") or -1):
        raise Refused(REFUSED, "file size or crc does not match the upload")
    del cloud.uploads[p["token"]]
    days = int(p.get("resFileExpireTime") or -1)
    res = {"resId": uuid.uuid4().hex, "accessId": acc["accessId"], "resType": int(p.get("resFileType") or 0),
           "desc": p.get("resFileDesc") or "", "keyWord": p.get("keyWord") or "", "data": data,
           "created": time.time(), "expiredTime": 0 if days < 0 else int(time.time()) + days * 86400}
    cloud.resources[res["resId"]] = res
    return res_record(res, host)


def own_resources(cloud, acc):
    return [r for r in cloud.resources.values() if r["accessId"] == acc["accessId"]]


@route(PROXIED_API, "POST", "/sdk/res/list")
def res_list(cloud, p, host):
    types, word = p.get("resFileTypes") or [], p.get("keyWord")
    found = [r for r in own_resources(cloud, res_account(cloud, p))
             if (not types or r["resType"] in types) and (not word or word in r["keyWord"])]
    found.sort(key=lambda r: r["created"], reverse=p.get("orderType") == 1)
    size, num = int(p.get("pageSize") or 20), int(p.get("pageNum") or 0)
    return {"total": len(found), "urls": [res_record(r, host) for r in found[num * size:(num + 1) * size]]}


@route(PROXIED_API, "POST", "/sdk/res/downloadurl")
def res_download_urls(cloud, p, host):
    mine = {r["resId"]: r for r in own_resources(cloud, res_account(cloud, p))}
    return {"urls": [res_record(mine[i], host) for i in p.get("resIds") or [] if i in mine]}


@route(PROXIED_API, "POST", "/sdk/res/modify")
def res_modify(cloud, p, host):
    res = cloud.resources.get(p.get("resId") or "")
    if res is None or res["accessId"] != res_account(cloud, p)["accessId"]:
        raise Refused(REFUSED, "no such resource")
    res["desc"] = p.get("resFileDesc") or ""
    return {}


@route(PROXIED_API, "POST", "/sdk/res/remove")
def res_remove(cloud, p, host):
    acc, fail = res_account(cloud, p), []
    for res_id in p.get("resIds") or []:
        res = cloud.resources.get(res_id or "")
        if res is None or res["accessId"] != acc["accessId"]:
            fail.append({"err": "resource not found", "errCode": REFUSED, "resId": res_id or ""})
        else:
            del cloud.resources[res_id]
    return {"fail": fail} if fail else {}


# ---------------------------------------------------------------------------------------------- HTTP
class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    cloud = None

    def do_GET(self):
        self.serve("GET")

    def do_POST(self):
        self.serve("POST")

    def do_PUT(self):
        self.serve("PUT")

    def send(self, status, body, content_type="application/json; charset=utf-8", extra=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        for key, value in (extra or {}).items():
            self.send_header(key, value)
        self.end_headers()
        self.wfile.write(body)

    def answer(self, code, msg, data=None):
        body = {"code": code, "msg": msg, "requestId": uuid.uuid4().hex}
        if data is not None:
            body["data"] = data
        self.send(200, json.dumps(body).encode())

    def send_file(self, data, content_type):
        """Whole file, or the part a "Range: bytes=N-[M]" header asks for."""
        spec = (self.headers.get("Range") or "").replace("bytes=", "")
        if "-" not in spec:
            return self.send(200, data, content_type, {"Accept-Ranges": "bytes"})
        first, _, last = spec.partition("-")
        first, last = int(first or 0), int(last) if last else len(data) - 1
        if first >= len(data):
            return self.send(416, b"", content_type, {"Content-Range": "bytes */%d" % len(data)})
        self.send(206, data[first:last + 1], content_type,
                  {"Content-Range": "bytes %d-%d/%d" % (first, min(last, len(data) - 1), len(data))})

    def serve(self, method):
        url = urlsplit(self.path)
        path, host = url.path, self.headers.get("Host") or "127.0.0.1"
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        params = {k: v[0] for k, v in parse_qs(url.query).items()}
        cloud = self.cloud
        try:
            with cloud.lock:
                if (method, path) in OPEN_API or (method, path) in PROXIED_API:
                    if raw and method != "PUT":
                        params.update(json.loads(raw))
                    if (method, path) in OPEN_API:
                        fn, anonymous = OPEN_API[(method, path)]
                        acc = None if anonymous else cloud.token_account(params.get("accessToken"))
                        if not anonymous and acc is None:
                            raise Refused(TOKEN_INVALID, "token invalid or expired")
                        data = fn(cloud, params, acc, host)
                    else:
                        data = PROXIED_API[(method, path)][0](cloud, params, host)
                    return self.answer(OK, "success", data)
                return self.serve_other(method, path, params, raw, host)
        except Refused as refused:
            return self.answer(refused.code, refused.msg)
        except Exception as error:  # a request this server cannot read: answered, not left hanging
            return self.send(400, json.dumps({"code": REFUSED, "msg": "bad request: %r" % error}).encode())

    def serve_other(self, method, path, params, raw, host):
        cloud, parts = self.cloud, path.strip("/").split("/")
        if method == "POST" and path == "/stand-in/reset":
            Handler.cloud = Cloud(cloud.token_ttl)
            return self.answer(OK, "success")
        if method == "POST" and path == "/stand-in/paid":
            body = json.loads(raw or b"{}")
            dev = cloud.devices.get(str(body.get("devId")))
            if dev is None:
                raise Refused(DEVICE_NOT_HELD, "no such device")
            dev.update(paid=bool(body.get("paid")), pkgType=int(body.get("pkgType") or 2) if body.get("paid") else 0,
                       paidSince=int(time.time()))
            return self.answer(OK, "success", cloud_status(dev))
        if method == "POST" and path == "/stand-in/usermsg":
            body = json.loads(raw or b"{}")
            msgs = cloud.user_msgs.setdefault(cloud.account(body.get("authInfo"))["accessId"], [])
            now = int(time.time())
            msgs.append({"msgId": len(msgs) + 1, "tag": body.get("msgType"), "status": 0, "createTime": now,
                         "expireTime": now + 86400,
                         "data": {"msgType": body.get("msgType"), "showWay": body.get("showWay"),
                                  "url": "http://%s/pages/protocol/purchase_1.html" % host}})
            return self.answer(OK, "success")
        if path == "/web/login/qrcode":
            if method == "POST":
                token = secrets.token_hex(16)
                cloud.qr_logins[token] = {"created": time.time(), "status": "waiting"}
                return self.answer(OK, "success", {"qrcodeToken": token, "expireTime": int(time.time()) + QR_TTL})
            login = cloud.qr_logins.get(params.get("qrcodeToken") or "")
            if login is None:
                raise Refused(QR_INVALID, "qrcode invalid")
            return self.answer(OK, "success", {k: v for k, v in login.items() if k != "created"})
        if method in ("PUT", "POST") and len(parts) == 3 and parts[:2] == ["res", "upload"]:
            upload = cloud.uploads.get(parts[2])
            if upload is None:
                return self.send(404, b"")
            upload["data"] = raw
            return self.send(200, b"")
        if method != "GET":
            return self.send(404, json.dumps({"code": REFUSED, "msg": "no such route"}).encode())
        if len(parts) == 3 and parts[:2] == ["res", "file"] and parts[2] in cloud.resources:
            return self.send_file(cloud.resources[parts[2]]["data"], "application/octet-stream")
        dev = cloud.devices.get(parts[1]) if len(parts) >= 3 else None
        if dev is not None and parts[0] == "img" and len(parts) == 3:
            event = next((e for e in dev["events"] if e["alarmId"] + ".png" == parts[2] and not e["deleted"]), None)
            if event is not None:
                size = (160, 90) if params.get("size") == "thumb" else (640, 360)
                return self.send(200, png(*size, event_colour(event["alarmType"])), "image/png")
        if dev is not None and parts[0] == "face" and len(parts) == 3 and parts[2].endswith(".png"):
            face = dev["faces"].get(int(parts[2][:-4] or 0)) if parts[2][:-4].isdigit() else None
            if face is not None:
                return self.send(200, png(96, 96, (80 + face["faceId"] % 7 * 25, 120, 160)), "image/png")
        if dev is not None and parts[0] == "hls" and len(parts) == 3 and parts[2].endswith(".m3u8"):
            start, _, end = parts[2][:-5].partition("-")
            speed = max(1, int(params.get("speed") or 1))
            lines = ["#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:%d" % SEGMENT_SECONDS,
                     "#EXT-X-MEDIA-SEQUENCE:0"]
            previous = None
            for clip_start, index, seconds in segments(dev, int(start), int(end)):
                if previous is not None and previous != clip_start:
                    lines.append("#EXT-X-DISCONTINUITY")
                previous = clip_start
                lines += ["#EXT-X-PROGRAM-DATE-TIME:" + time.strftime(
                    "%Y-%m-%dT%H:%M:%SZ", time.gmtime(clip_start + index * SEGMENT_SECONDS)),
                          "#EXTINF:%.3f," % (seconds / speed),
                          "http://%s/hls/%s/%d/%d.ts" % (host, dev["devId"], clip_start, index)]
            lines.append("#EXT-X-ENDLIST")
            return self.send(200, ("\n".join(lines) + "\n").encode(), "application/vnd.apple.mpegurl")
        if dev is not None and parts[0] == "hls" and len(parts) == 4 and parts[3].endswith(".ts"):
            clip_start, index = int(parts[2]), int(parts[3][:-3])
            # Only segments of video still kept (valid_video_start) are served.
            kept = segments(dev, max(clip_start, valid_video_start(dev)), clip_start + 86400)
            if any(s[0] == clip_start and s[1] == index for s in kept):
                return self.send_file(ts_segment(dev["devId"], clip_start, index), "video/mp2t")
        if len(parts) == 3 and parts[:2] == ["h5", "notice"]:
            notice = next((n for n in cloud.notices if "%d.html" % n["id"] == parts[2]), None)
            if notice is not None:
                return self.send(200, page(notice["title"], notice["body"]), "text/html; charset=utf-8")
        if path in SEED_PAGES:
            return self.send(200, page(*SEED_PAGES[path]), "text/html; charset=utf-8")
        return self.send(404, json.dumps({"code": REFUSED, "msg": "not found"}).encode())


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the camera vendor's cloud")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--token-ttl", type=int, default=7 * 86400, help="seconds an access token lives")
    args = parser.parse_args()
    Handler.cloud = Cloud(args.token_ttl)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("cloud stand-in ready on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    # The seeded events, so a host can name one (startPluginAlarmView's alarmId).
    for dev in Handler.cloud.devices.values():
        print("camera %s events (alarmId alarmType): %s" % (dev["devId"], ", ".join(
            "%s 0x%x" % (e["alarmId"], e["alarmType"]) for e in dev["events"])), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
